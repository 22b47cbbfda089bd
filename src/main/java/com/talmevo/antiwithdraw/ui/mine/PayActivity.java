/*
 * Shows the membership purchase screen. On creation it fills in the user's name, avatar and
 * membership deadline from MemberStore and SharedPreferences, lists the supported functions, and
 * then fetches the goods list from the server. A two-item list is drawn in the type-one card group
 * and a list of three or more in the type-two group. Each card is filled by bindGoodsView and gets
 * an optional countdown and title, and the first card is preselected through selectPayOption.
 * goodsList and selectedIndex hold the fetched goods and the current choice. onActivityResult
 * re-runs the goods load or the member-info refresh, and refreshMemberInfo stores the new
 * membership and finishes with RESULT_OK.
 */
package com.talmevo.antiwithdraw.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.j_2;
import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.ctool123.library.view.CountDownView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talmevo.antiwithdraw.R;
import com.talmevo.antiwithdraw.entity.BaseResponse;
import com.talmevo.antiwithdraw.entity.GoodsEntity;
import com.talmevo.antiwithdraw.entity.LoginSuccess;
import com.talmevo.antiwithdraw.entity.MemberInfo;

import httpclient.HttpCall;
import httpclient.HttpCallback;
import httpclient.HttpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import component.FunctionAdapter;
import component.PayClickListener;
import component.ContactClickListener;
import component.VipClickListener;
import component.PayDialog;
import component.PayStatusObserver;

import util.SpUtils;
import util.AppContext;
import common.DateUtils;
import imagerequest.RequestOptions;
import imagetransform.CircleCropTransform;
import compat.ThemeHelper;
import account.ChannelConfig;
import account.MemberStore;
import api.ApiService;
import net.RetrofitManager;
import base.BaseActivity;

public class PayActivity extends BaseActivity {

    public String payChannel = "wx_app";
    public boolean isPaying;

    /**
     * Countdown views for the two-item group. They stay null until loadGoodsOrders binds that
     * group.
     */
    public CountDownView typeOneOrderOneCountDown, typeOneOrderTwoCountDown;

    /**
     * Countdown views for the three-item group, assigned only when at least three goods arrive.
     */
    public CountDownView typeTwoOrderOneCountDown, typeTwoOrderTwoCountDown, typeTwoOrderThreeCountDown;

    /**
     * -1 means nothing is chosen yet. A successful load sets it to 0 through selectPayOption.
     */
    public int selectedIndex = -1;
    public TextView openVipButton;
    public static final int defaultIndex = 0;

    /**
     * Filled once in onCreate from the comma-separated preference "SpKeySupportFunction" and
     * handed to FunctionAdapter.
     */
    public final ArrayList<String> supportFunctions = new ArrayList<>();

    /**
     * Cleared and refilled on each successful load. Entries 0, 1 and 2 back the cards in on-screen
     * order.
     */
    public final ArrayList<GoodsEntity> goodsList = new ArrayList<>();

    /**
     * After a load only one group is visible: type one for exactly two goods, type two for three
     * or more.
     */
    public LinearLayout typeOneLayout;
    public LinearLayout typeTwoLayout;

    /**
     * Card layouts are assigned only when their group is bound, so the group that was not bound
     * keeps null fields. selectPayOption checks for this.
     */
    public LinearLayout typeOneOrderOneLayout;
    public LinearLayout typeOneOrderTwoLayout;

    public LinearLayout typeTwoOrderOneLayout;
    public LinearLayout typeTwoOrderTwoLayout;
    public LinearLayout typeTwoOrderThreeLayout;

    public PayDialog paymentHandler;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The content view must be set before any findViewById below, or every lookup returns
        // null.
        this.setContentView(R.layout.activity_pay);

        findViewById(R.id.activity_pay_back).setOnClickListener(new PayClickListener(this, 0));

        typeTwoLayout = findViewById(R.id.activity_pay_type_two);
        typeOneLayout = findViewById(R.id.activity_pay_type_one);

        findViewById(R.id.activity_pay_contact_service).setOnClickListener(new ContactClickListener(this, 0));

        findViewById(R.id.activity_pay_vip_service).setOnClickListener(new VipClickListener(this, 0));

        TextView nameTextView = findViewById(R.id.activity_pay_name);
        // With no stored "keyUserName" the name shows as empty text.
        nameTextView.setText(SpUtils.getString("keyUserName", ""));

        //init open vip button
        openVipButton = findViewById(R.id.activity_pay_open_btn);
        // VIP users see "立即续费" (renew now) instead of the layout's default label. refreshVipStatus
        // may later overwrite it with the open-VIP string for trial users.
        if (MemberStore.isVipUser()) {
            openVipButton.setText("立即续费");
        }
        openVipButton.setOnClickListener(new PayClickListener(this, 1));


        LoginSuccess loginSuccess = MemberStore.getLoginSuccess();
        // The avatar is loaded only when a login record exists and has a non-empty headimg;
        // otherwise the view keeps its layout image.
        if (loginSuccess != null && !TextUtils.isEmpty(loginSuccess.headimg)) {
            ImageView imageView = findViewById(R.id.activity_pay_avatar);

            String headImage = loginSuccess.headimg;
            // A relative image path is made absolute by prefixing RetrofitManager.baseUrl. If that
            // base is empty, the path is used unchanged.
            if (!headImage.startsWith("http")) {
                RetrofitManager.getInstance();
                String url = RetrofitManager.baseUrl;
                if (!TextUtils.isEmpty(url)) {
                    // The last character of the base is dropped. For a base ending in "/" and a
                    // path starting with "/", this avoids a doubled slash.
                    url = url.substring(0, url.length() - 1);
                    headImage = url + headImage;
                    // The absolute URL is written back onto the object returned by
                    // MemberStore.getLoginSuccess.
                    loginSuccess.headimg = headImage;
                }
            }
            // Converts 4 dp to pixels, rounding to nearest. Example: density 2.75 gives 11 + 0.5 =
            // 11.5, which truncates to 11.
            CircleCropTransform circleCropTransform = new CircleCropTransform((int) (4 * AppContext.application.getResources().getDisplayMetrics().density + 0.5f));
            RequestOptions requestOptions = new RequestOptions().transform(circleCropTransform, true);
            RequestManager requestManager = Glide.c(this).c(this);
            new RequestBuilder<>(requestManager.a, requestManager, Drawable.class, requestManager.b).z(headImage).u(requestOptions).x(imageView);
        }

        MemberInfo memberInfo = MemberStore.getMemberInfo();
        if (memberInfo != null && memberInfo.members != null && !memberInfo.members.isEmpty()) {
            // Sums every member's seconds and keeps the latest end value, which is in seconds
            // since it is multiplied by 1000 below.
            long secondsTotal = 0, endTime = 0;
            for (MemberInfo.Member member : memberInfo.members) {
                secondsTotal += member.seconds;
                if (member.end > endTime) {
                    endTime = member.end;
                }
            }

            // Falls back to refreshVipStatus when no member has any seconds, or when the value
            // from j_2.O() is at or past endTime in milliseconds. Otherwise the latest end is
            // shown as the VIP deadline. Example: members with seconds 0 and 0 always take the
            // fallback, whatever their end values.
            if (secondsTotal == 0 || j_2.O() - endTime * 1000 >= 0) {
                refreshVipStatus();
            } else {
                showDeadline(endTime, "VIP版本");
            }
        } else {
            // No cached member info, or an empty member list, is treated like an expired
            // membership.
            refreshVipStatus();
        }

        //load all support functions
        String supportFunction = SpUtils.getString("SpKeySupportFunction", "");
        // An empty or missing preference adds nothing.
        if (!TextUtils.isEmpty(supportFunction)) {
            String[] values = supportFunction.split(",");
            // The length check matters for a string of only commas: "," splits to zero entries.
            // "a,b" gives two entries.
            if (values.length > 0) {
                supportFunctions.addAll(Arrays.asList(values));
            }
        }

        RecyclerView functionRecyclerView = findViewById(R.id.activity_pay_function);
        functionRecyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        functionRecyclerView.setAdapter(new FunctionAdapter(PayActivity.this, supportFunctions));

        // Observing with this activity as lifecycle owner ties the pay-status subscription to the
        // screen's lifecycle.
        LiveEventBus.get("eventWechatPayStatus").observe(this, new PayStatusObserver(1, this));

        // Runs last, after openVipButton and both group layouts are found, because the callback
        // uses them.
        loadGoodsOrders();
    }

    /**
     * Used when refreshMemberInfo fails. It marks member info as not loaded, shows "系统错误，请联系客服处理"
     * (system error, contact support) and empties the cached member info string.
     */
    public static void showSystemErrorAndClear(PayActivity payActivity) {
        SpUtils.putBoolean("SpKeyMemberInfoSuccess", false);
        Toast.makeText(payActivity, "系统错误，请联系客服处理", Toast.LENGTH_SHORT).show();

        // clear the cached member info
        SpUtils.putString("SpKeyMemberInfo", "");
    }

    /**
     * Acts only for trial users; for everyone else it changes nothing. The deadline is the
     * account's create time plus the stored free duration, both in seconds. Example: create 1000
     * and duration 86400 give 87400. Without a login record the deadline is 0.
     */
    public final void refreshVipStatus() {
        if (MemberStore.isTrialUser()) {
            //体验版
            long freeDuration = SpUtils.getPreferences().getLong("SpKeyFreeDuration", 0);
            LoginSuccess loginSuccess = MemberStore.getLoginSuccess();
            showDeadline(loginSuccess != null ? loginSuccess.create + freeDuration : 0, "试用版本");
            openVipButton.setText(R.string.anti_withdraw_mine_open_vip_now);
        }
    }

    /**
     * Starts PayActivity from the given fragment with requestCode, so the result returns to that
     * fragment.
     */
    public static void startPayActivityForResult(int requestCode, n_2 fragment) {
        Intent authIntent = new Intent(fragment.e(), PayActivity.class);
        fragment.V(authIntent, requestCode, null);
    }

    /**
     * Without a token it only shows "请先登录，没有token" (please log in first, no token) and makes no
     * request.
     */
    public final void loadGoodsOrders() {
        String token = ChannelConfig.getToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "请先登录，没有token", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpCall<BaseResponse<List<GoodsEntity>>> call = ((ApiService) RetrofitManager.getInstance().apiProvider.get()).getGoodsList("message", ChannelConfig.channel, token);
        call.enqueue(new HttpCallback<BaseResponse<List<GoodsEntity>>>() {
            @Override
            public void onFailure(HttpCall<BaseResponse<List<GoodsEntity>>> call, Throwable t) {
                Toast.makeText(PayActivity.this, "获取会员订单信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(HttpCall<BaseResponse<List<GoodsEntity>>> call, HttpResponse<BaseResponse<List<GoodsEntity>>> response) {
                // A non-successful HTTP response or a null body falls through to the failure toast
                // at the end.
                if (response.isSuccessful()) {
                    BaseResponse<List<GoodsEntity>> serverResult = response.body;
                    if (serverResult != null) {
                        // When the token check with code 1 reports a problem, the method returns
                        // without a toast. onActivityResult treats request code 1 as a reload.
                        if (BaseResponse.isTokenIllegal(PayActivity.this, serverResult, 1)) {
                            return;
                        }
                        List<GoodsEntity> goodsEntities = serverResult.result;
                        // The number of goods picks the layout: exactly 2 uses the type-one group,
                        // 3 or more uses type two, and 0 or 1 ends in the failure toast.
                        int size = goodsEntities.size();
                        if (size == 2) {
                            goodsList.clear();
                            goodsList.addAll(goodsEntities);

                            typeTwoLayout.setVisibility(View.GONE);
                            typeOneLayout.setVisibility(View.VISIBLE);

                            typeOneOrderOneLayout = findViewById(R.id.include_pay_type_one_order_one_ll);
                            typeOneOrderOneLayout.setOnClickListener(new VipClickListener(PayActivity.this, 1));
                            typeOneOrderTwoLayout = findViewById(R.id.include_pay_type_one_order_two_ll);
                            typeOneOrderTwoLayout.setOnClickListener(new PayClickListener(PayActivity.this, 2));

                            TextView  orderOnePriceText = findViewById(R.id.include_pay_type_one_order_price_one),
                                    orderTwoPriceText = findViewById(R.id.include_pay_type_one_order_type_one),
                                    orderOneOriginalPriceText = findViewById(R.id.include_pay_type_one_order_original_price_one);

                            // The first good fills the left type-one card. A null entry hides that
                            // card.
                            bindGoodsView(typeOneOrderOneLayout, orderOnePriceText, orderTwoPriceText, orderOneOriginalPriceText, goodsList.get(0));

                            GoodsEntity.Activity activity = goodsList.get(0).activity;

                            typeOneOrderOneCountDown = findViewById(R.id.include_pay_type_one_order_countdown_one);
                            TextView activityTitle = findViewById(R.id.include_pay_type_one_order_one_activity_title);
                            // The countdown and title appear only for a positive activity
                            // duration. The duration is passed as milliseconds in a string, so
                            // 3600 seconds becomes "3600000".
                            if (activity != null && activity.seconds > 0) {
                                typeOneOrderOneCountDown.setVisibility(View.VISIBLE);
                                typeOneOrderOneCountDown.startCountDown(String.valueOf(activity.seconds * 1000));
                                bindActivityTitle(activityTitle, activity.color, activity.title);
                            } else {
                                activityTitle.setVisibility(View.GONE);
                                // INVISIBLE keeps the countdown's space in the card, whereas the
                                // title is removed with GONE.
                                typeOneOrderOneCountDown.setVisibility(View.INVISIBLE);
                            }

                            orderOnePriceText = findViewById(R.id.include_pay_type_one_order_price_two);
                            orderTwoPriceText = findViewById(R.id.include_pay_type_one_order_type_two);
                            orderOneOriginalPriceText = findViewById(R.id.include_pay_type_one_order_original_price_two);

                            bindGoodsView(typeOneOrderTwoLayout, orderOnePriceText, orderTwoPriceText, orderOneOriginalPriceText, goodsList.get(1));

                            typeOneOrderTwoCountDown = findViewById(R.id.include_pay_type_one_order_countdown_two);
                            activity = goodsList.get(1).activity;
                            activityTitle = findViewById(R.id.include_pay_type_one_order_two_activity_title);
                            if (activity != null && activity.seconds > 0) {
                                typeOneOrderTwoCountDown.setVisibility(View.VISIBLE);
                                typeOneOrderTwoCountDown.startCountDown(String.valueOf(activity.seconds * 1000));
                                bindActivityTitle(activityTitle, activity.color, activity.title);
                            } else {
                                activityTitle.setVisibility(View.GONE);
                                typeOneOrderTwoCountDown.setVisibility(View.INVISIBLE);
                            }

                            // Preselects the first card so selectedIndex is 0 after the two-item
                            // layout is bound. The early return skips the failure toast.
                            selectPayOption(typeOneOrderOneLayout, 0);
                            return;
                        } else if (size >= 3) {
                            goodsList.clear();
                            goodsList.addAll(goodsEntities);

                            typeTwoLayout.setVisibility(View.VISIBLE);
                            typeOneLayout.setVisibility(View.GONE);
                            // init type two
                            typeTwoOrderOneLayout = findViewById(R.id.include_pay_type_two_order_one_ll);
                            typeTwoOrderOneLayout.setOnClickListener(new ContactClickListener(PayActivity.this, 1));
                            TextView  orderTwoPriceText = findViewById(R.id.include_pay_type_two_order_price_one),
                                    orderThreeNameText = findViewById(R.id.include_pay_type_two_order_type_one),
                                    orderThreeOriginalPriceText = findViewById(R.id.include_pay_type_two_order_original_price_one);

                            bindGoodsView(typeTwoOrderOneLayout, orderTwoPriceText, orderThreeNameText, orderThreeOriginalPriceText, goodsList.get(0));

                            typeTwoOrderOneCountDown = findViewById(R.id.include_pay_type_two_order_countDown_one);
                            GoodsEntity.Activity activity = goodsList.get(0).activity;
                            TextView activityTitle = findViewById(R.id.include_pay_type_two_order_one_activity_title);
                            if (activity != null && activity.seconds > 0) {
                                typeTwoOrderOneCountDown.setVisibility(View.VISIBLE);
                                typeTwoOrderOneCountDown.startCountDown(String.valueOf(activity.seconds * 1000));
                                bindActivityTitle(activityTitle, activity.color, activity.title);
                            } else {
                                activityTitle.setVisibility(View.GONE);
                                typeTwoOrderOneCountDown.setVisibility(View.INVISIBLE);
                            }

                            typeTwoOrderTwoLayout = findViewById(R.id.include_pay_type_two_order_two_ll);
                            typeTwoOrderTwoLayout.setOnClickListener(new VipClickListener(PayActivity.this, 2));

                            orderTwoPriceText = findViewById(R.id.include_pay_type_two_order_price_two);
                            orderThreeNameText = findViewById(R.id.include_pay_type_two_order_type_two);
                            orderThreeOriginalPriceText = findViewById(R.id.include_pay_type_two_order_original_price_two);

                            bindGoodsView(typeTwoOrderTwoLayout, orderTwoPriceText, orderThreeNameText, orderThreeOriginalPriceText, goodsList.get(1));

                            typeTwoOrderTwoCountDown = findViewById(R.id.include_pay_type_two_order_countDown_two);
                            activity = goodsList.get(1).activity;
                            activityTitle = findViewById(R.id.include_pay_type_two_order_two_activity_title);
                            if (activity != null && activity.seconds > 0) {
                                typeTwoOrderTwoCountDown.setVisibility(View.VISIBLE);
                                typeTwoOrderTwoCountDown.startCountDown(String.valueOf(activity.seconds * 1000));
                                bindActivityTitle(activityTitle, activity.color, activity.title);
                            } else {
                                activityTitle.setVisibility(View.GONE);
                                typeTwoOrderTwoCountDown.setVisibility(View.INVISIBLE);
                            }

                            // type two
                            typeTwoOrderThreeLayout = findViewById(R.id.include_pay_type_two_order_three_ll);
                            typeTwoOrderThreeLayout.setOnClickListener(new PayClickListener(PayActivity.this, 3));
                            orderTwoPriceText = findViewById(R.id.include_pay_type_two_order_price_three);
                            orderThreeNameText = findViewById(R.id.include_pay_type_two_order_type_three);
                            orderThreeOriginalPriceText = findViewById(R.id.include_pay_type_two_order_original_price_three);

                            // The third good fills the third type-two card.
                            bindGoodsView(typeTwoOrderThreeLayout, orderTwoPriceText, orderThreeNameText, orderThreeOriginalPriceText, goodsList.get(2));

                            activity = goodsList.get(2).activity;
                            typeTwoOrderThreeCountDown = findViewById(R.id.include_pay_type_two_order_countDown_three);
                            activityTitle = findViewById(R.id.include_pay_type_two_order_three_activity_title);
                            if (activity != null && activity.seconds > 0) {
                                typeTwoOrderThreeCountDown.setVisibility(View.VISIBLE);
                                typeTwoOrderThreeCountDown.startCountDown(String.valueOf(activity.seconds * 1000));
                                bindActivityTitle(activityTitle, activity.color, activity.title);
                            } else {
                                activityTitle.setVisibility(View.GONE);
                                typeTwoOrderThreeCountDown.setVisibility(View.INVISIBLE);
                            }

                            // Preselects the first type-two card, leaving selectedIndex at 0.
                            selectPayOption(typeTwoOrderOneLayout, 0);
                            return;
                        }
                    }
                }
                // Reached for a non-successful response, a null body, or fewer than two goods.
                Toast.makeText(PayActivity.this, "获取会员订单信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An empty title leaves the view's visibility as it was, and the callers have already been
     * chosen to show it. An empty color keeps the drawable from the layout.
     */
    public final void bindActivityTitle(TextView activityTitle, String color, String activeTxt) {
        if (!TextUtils.isEmpty(activeTxt)) {
            activityTitle.setVisibility(View.VISIBLE);
            activityTitle.setText(activeTxt);
            if (!TextUtils.isEmpty(color)) {
                Drawable backDrawable = ThemeHelper.DrawableHelper.getDrawable(this, R.drawable.shape_order_title_bg);
                if (backDrawable instanceof GradientDrawable) {
                    // mutate gives this view its own drawable state, so the color set here does
                    // not spread to other views inflated from shape_order_title_bg.
                    GradientDrawable gradientDrawable = (GradientDrawable) backDrawable.mutate();
                    gradientDrawable.setColor(Color.parseColor(color));
                    activityTitle.setBackground(gradientDrawable);
                }
            }
        }
    }

    /**
     * Fills one goods card. A null entry hides the whole card. The amount is in cents: 1990 shows
     * as "19.9".
     */
    public static void bindGoodsView(LinearLayout layout, TextView priceText, TextView typeText, TextView originalPriceText, GoodsEntity goodsEntity) {
        if (goodsEntity == null) {
            layout.setVisibility(View.GONE);
            return;
        }

        priceText.setText(String.valueOf(goodsEntity.amount / 100.0));

        GoodsEntity.GoodsDisplay goodsDisplay = null;
        // Parses display as a flat key/value string. Braces are stripped and the text is split on
        // commas. Example: {"notes":"月卡","price":3000} becomes the segments "notes":"月卡" and
        // "price":3000.
        if (!TextUtils.isEmpty(goodsEntity.display)) {
            String goodsInfo = goodsEntity.display;
            if (goodsInfo.contains("{")) {
                goodsInfo = goodsInfo.replace("{", "");
            }
            if (goodsInfo.contains("}")) {
                goodsInfo = goodsInfo.replace("}", "");
            }
            String[] values = goodsInfo.split(",");
            goodsDisplay = new GoodsEntity.GoodsDisplay();
            for (String value : values) {
                if (value.contains("notes")) {
                    // Quotes are removed and the text after the last colon is kept, so
                    // "notes":"月卡" yields 月卡.
                    value = value.replace("\"", "");
                    goodsDisplay.notes = value.substring(value.lastIndexOf(":") + 1);
                } else if (value.contains("price")) {
                    try {
                        // The text after the last colon is parsed, so "price":3000 yields 3000.0.
                        // A value that does not parse is logged and leaves price as it was.
                        goodsDisplay.price = Double.parseDouble(value.substring(value.lastIndexOf(":") + 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // With no display text the type and original-price views keep their layout content.
        if (goodsDisplay != null) {
            typeText.setText(goodsDisplay.notes);
            originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A zero original price hides the struck-through text. Otherwise it is shown in units:
            // 3000 becomes "30.0".
            if (goodsDisplay.price == 0) {
                originalPriceText.setVisibility(View.GONE);
            } else {
                originalPriceText.setText(String.valueOf(goodsDisplay.price / 100.0));
            }
        }
    }

    /**
     * Select order
     * @param view order view
     * @param index selected order
     */
    public final void selectPayOption(View view, int index) {
        // Clears the selected state on every card that has been bound, then marks only the given
        // view. This keeps exactly one card selected across both groups.
        if (typeOneOrderOneLayout != null) {
            typeOneOrderOneLayout.setSelected(false);
        }
        if (typeOneOrderTwoLayout != null) {
            typeOneOrderTwoLayout.setSelected(false);
        }
        if (typeTwoOrderOneLayout != null) {
            typeTwoOrderOneLayout.setSelected(false);
        }
        if (typeTwoOrderTwoLayout != null) {
            typeTwoOrderTwoLayout.setSelected(false);
        }

        if (typeTwoOrderThreeLayout != null) {
            typeTwoOrderThreeLayout.setSelected(false);
        }
        view.setSelected(true);
        selectedIndex = index;
    }

    /**
     * endTime is in seconds and is formatted as yyyy-MM-dd. The trial status gets the suffix
     * "试用到期" (trial expires) and any other status gets "到期" (expires).
     */
    public final void showDeadline(long endTime, String statusString) {
        String amount;
        if (TextUtils.equals(statusString, "试用版本")) {
            amount = DateUtils.formatDate(endTime * 1000, "yyyy-MM-dd") + "  试用到期";
        } else {
            amount = DateUtils.formatDate(endTime * 1000, "yyyy-MM-dd") + "  到期";
        }
        ((TextView)findViewById(R.id.activity_pay_deadLine)).setText(amount);
        ((TextView)findViewById(R.id.activity_pay_vip_status)).setText(statusString);
    }

    /**
     * Fetches member info by unionId and saves it before checking it. On success it records
     * whether any member has positive seconds, then finishes with RESULT_OK. With an empty member
     * list the flag is false, but the screen still finishes with RESULT_OK.
     */
    public final void refreshMemberInfo() {
        String unionId = MemberStore.getUnionId();
        HttpCall<BaseResponse<MemberInfo>> call = ((ApiService)RetrofitManager.getInstance().apiProvider.get()).getMemberInfo("message", ChannelConfig.channel, unionId);
        call.enqueue(new HttpCallback<BaseResponse<MemberInfo>>()
        {
            @Override
            public void onFailure(HttpCall<BaseResponse<MemberInfo>> call, Throwable t) {
                showSystemErrorAndClear(PayActivity.this);
            }

            @Override
            public void onResponse(HttpCall<BaseResponse<MemberInfo>> call, HttpResponse<BaseResponse<MemberInfo>> response) {
                if (response.isSuccessful()) {
                    BaseResponse<MemberInfo> serverResult = response.body;
                    if (serverResult != null) {
                        // A token problem returns early. Request code 3 later re-runs this method
                        // through onActivityResult.
                        if (BaseResponse.isTokenIllegal(PayActivity.this, serverResult, 3)) {
                            return;
                        }
                        MemberInfo memberInfo = serverResult.result;
                        MemberStore.saveMemberInfo(memberInfo);
                        boolean success = false;
                        for (MemberInfo.Member member: memberInfo.members) {
                            if (member.seconds > 0) {
                                success = true;
                                break;
                            }
                        }
                        SpUtils.putBoolean("SpKeyMemberInfoSuccess", success);
                        PayActivity.this.setResult(RESULT_OK);
                        PayActivity.this.finish();
                        return;
                    }
                }
                // A non-successful response or a null body clears the cached member info and shows
                // the error toast.
                showSystemErrorAndClear(PayActivity.this);
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK retries. Code 1 reloads the goods and code 3 refreshes member info,
        // matching the codes passed to BaseResponse.isTokenIllegal above.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                loadGoodsOrders();
            } else if (requestCode == 3) {
                refreshMemberInfo();
            }
        }
    }
}
