/*
 * Describes an item with an id, type, name, amount, default flag and display text, plus an
 * optional nested Activity that has its own id, a seconds count, a colour and a title.
 * GoodsDisplay pairs notes with a price, and no field of GoodsEntity refers to it.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;

@Keep
public class GoodsEntity {

    public String id;
    public String type;
    public String name;
    /**
     * amount is a double, so decimal values keep binary rounding; for example, 0.1 is not stored
     * exactly.
     */
    public double amount;
    public boolean isdefault;
    public String display;
    /**
     * May be null, and toString then prints null for it.
     */
    public Activity activity;

    @Override
    public String toString() {
        return "GoodsEntity{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", amount=" + amount +
                ", isdefault=" + isdefault +
                ", display='" + display + '\'' +
                ", activity=" + activity +
                '}';
    }

    @Keep
    public static class Activity {

        public String id;
        public long seconds;
        public String color;
        public String title;

        @Override
        public String toString() {
            return "Activity{" +
                    "id='" + id + '\'' +
                    ", seconds=" + seconds +
                    ", color='" + color + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    @Keep
    public static class GoodsDisplay {

        public String notes;
        /**
         * A double like the outer amount, with the same rounding behaviour.
         */
        public double price;

        @Override
        public String toString() {
            return "GoodsDisplay{" +
                    "notes='" + notes + '\'' +
                    ", price=" + price +
                    '}';
        }
    }
}
