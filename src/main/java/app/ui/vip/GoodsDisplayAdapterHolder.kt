/*
 * Holds one Moshi JSON adapter for GoodsEntity.GoodsDisplay. It is built when the object is first
 * accessed and then reused.
 */
package app.ui.vip

import com.talmevo.antiwithdraw.network.model.GoodsEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object GoodsDisplayAdapterHolder {

    /**
     * KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection.
     */
    val goodsDisplayAdapter: JsonAdapter<GoodsEntity.GoodsDisplay> =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(GoodsEntity.GoodsDisplay::class.java)

}
