/*
 * Static helpers for the settings screen. Three of them start view intents for store pages and
 * catch launch failures. buildSettingsMenu assembles the SettingGroup list that SettingsAdapter
 * shows and whose item ids its click switch reads.
 */
package com.lin.lwp.mushroom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lin.lwp.setting.SettingGroup;
import com.lin.lwp.setting.SettingItem;

import java.util.ArrayList;

public final class SettingsUtil {

    public static String adId = "YOUR_ADMOB_PUBLISHER_ID";

    /**
     * Open publisher page of play store.
     */
    public static void openPublisherPage(Context context) {
        try {
            Intent page = new Intent(Intent.ACTION_VIEW);
            page.setPackage("com.android.vending");
            page.setData(Uri.parse("market://search?q=pub:example_publisher"));
            // NEW_TASK lets the launch work from a Context that is not an Activity, such as an
            // application context.
            page.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(page);
        } catch (Exception e) {
            // Handle if google play isn't installed.
            Toast.makeText(context, R.string.msg_pub_socre, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Go rate page of play store
     */
    public static void rateApp(Context context) {
        Intent goMarket = new Intent(Intent.ACTION_VIEW);
        try {
            goMarket.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            // Checking resolveActivity first shows the toast instead of throwing when nothing
            // handles market: links; the catch still covers any other failure.
            if (context.getPackageManager().resolveActivity(goMarket, 0) != null) {
                context.startActivity(goMarket);
            } else {
                Toast.makeText(context, context.getString(R.string.msg_pub_socre), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.msg_pub_socre), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each call builds fresh objects: two groups, the first with ids 1, 4 and 5, the second with
     * ids 30, 32, 31 and 33 and a drawable resource as fourth argument. List order is display
     * order, because the adapter indexes straight into it.
     */
    public static ArrayList buildSettingsMenu() {

        SettingGroup group;
        SettingItem item_fps;
        SettingItem item_rateapp;
        SettingItem item_publisher;

        //Market
        SettingItem item_weatherapp;
        SettingItem item_spaapp;
        SettingItem item_notelockapp;
        SettingItem item_mushroom;

        ArrayList cList = new ArrayList();

        group = new SettingGroup(R.string.setting_water);
        item_fps = new SettingItem(
                1, R.string.setting_fps, 0);


        group.items.add(item_fps);

        item_rateapp = new SettingItem(
                4, R.string.setting_score, 0);

        group.items.add(item_rateapp);

        item_publisher = new SettingItem(
                5, R.string.setting_more, 0);

        group.items.add(item_publisher);
        cList.add(group);

        //Recommend Apps Group
        group = new SettingGroup(R.string.setting_title_recommend);

        // Row position follows the order items are added, not their ids, so 32 sits between 30 and
        // 31.
        item_weatherapp = new SettingItem(
                30, R.string.setting_app_weather, 0, R.drawable.app_windmill);
        group.items.add(item_weatherapp);

        item_mushroom = new SettingItem(
                32, R.string.setting_app_mushroom, 0, R.drawable.app_ios);
        group.items.add(item_mushroom);

        item_spaapp = new SettingItem(
                31, R.string.setting_app_spa, 0, R.drawable.app_spa);
        group.items.add(item_spaapp);

        item_notelockapp = new SettingItem(
                33, R.string.setting_app_notelock, 0, R.drawable.app_note3);
        group.items.add(item_notelockapp);

        cList.add(group);


        return cList;
    }

    /**
     * Open app page of play store.
     */
    public static void openStorePage(String packageName, Context context) {

        try {
            // An https details link with no package set, so any app that handles the URL may open
            // it; a failure is only printed.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
