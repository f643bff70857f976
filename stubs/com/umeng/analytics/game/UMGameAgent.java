// Stand-in for the Umeng game analytics agent: an analytics service, so it takes the calls and sends nothing.
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    public static void init(Context context) {
    }

    public static void startLevel(String level) {
    }

    public static void finishLevel(String level) {
    }

    public static void failLevel(String level) {
    }

    public static void pay(double money, double coin, int source) {
    }

    public static void pay(double money, String item, int number, double price, int source) {
    }

    public static void buy(String item, int number, double price) {
    }

    public static void use(String item, int number, double price) {
    }

    public static void bonus(String item, int number, double price, int trigger) {
    }

    public static void bonus(double coin, int trigger) {
    }

    public static void setPlayerLevel(int level) {
    }
}
