/*
 * Holds the analytics event names used across the app as public strings, plus a static table that
 * maps each name to a tracking token. Step events have fixed names, while guide, task and level
 * events are built by appending a number to a prefix. The table is filled once, when the class is
 * first loaded, so its keys are the field values at that moment.
 */
package com.galrodex.thirdPlatform;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerEventType {
    /**
     * These fields are not final, so reassigning one after class loading changes the name callers
     * send but not the keys already in m_eventToken.
     */
    public static String af_hot_update_success = "af_step_03";
    public static String af_get_update = "af_step_00";
    public static String af_restart = "af_step_06";
    public static String af_unity_start_up = "af_unity_start_up";
    public static String af_download_update_list = "af_step_02";
    public static String af_start_decompression = "af_step_04";
    public static String af_complete_decompression = "af_step_05";
    public static String af_get_sdcard_fail = "af_get_sdcard_fail";
    public static String af_lost_obb_res = "af_lost_obb_res";
    public static String af_app_start = "af_step_01";
    public static String af_click_announce = "af_step_notice";
    public static String af_click_account = "af_step_account";
    public static String af_choose_server = "af_step_server";
    public static String af_click_start = "af_step_08";
    public static String af_create_role_scene = "af_step_09";
    public static String af_complete_create_role = "af_step_10";
    public static String af_enter_game = "af_step_11";

    /**
     * These are prefixes, not complete names: a caller appends a number, so af_task_accept plus 7
     * gives af_task_accept_7.
     */
    public static String af_guide_complete = "af_guide_";
    public static String af_task_accept = "af_task_accept_";
    public static String af_task_complete = "af_task_complete_";
    public static String af_Arrivelevel = "af_Arrivelevel_";
    public static String af_purchase = "af_purchase";

    // Event name -> tracking event token
    public static final Map<String, String> m_eventToken = new HashMap<String, String>();
    static {
        // Only names put here have a token; a get on any other name, such as af_unity_start_up or
        // af_purchase, returns null.
        m_eventToken.put(af_get_update, "swrm4s");
        m_eventToken.put(af_app_start, "18f6s7");
        m_eventToken.put(af_download_update_list, "xjgsgg");
        m_eventToken.put(af_hot_update_success, "7z7rg7");
        m_eventToken.put(af_start_decompression, "v4dzg9");
        m_eventToken.put(af_complete_decompression, "wxxevc");
        m_eventToken.put(af_restart, "zbzet0");
        m_eventToken.put(af_choose_server, "c4k2y6");
        m_eventToken.put(af_click_start, "dfu2pv");
        m_eventToken.put(af_click_account, "8se49d");
        m_eventToken.put(af_click_announce, "gx0z4v");
        m_eventToken.put(af_create_role_scene, "xeyel9");
        m_eventToken.put(af_complete_create_role, "8okb6w");
        m_eventToken.put(af_enter_game, "5jq20t");

        // Guide and task events get tokens only for the numbers 1 and 7, so af_guide_3 has none.
        m_eventToken.put(af_guide_complete + 1, "sbc7i9");
        m_eventToken.put(af_guide_complete + 7, "sbl2to");
        m_eventToken.put(af_task_accept + 1, "v9ximl");
        m_eventToken.put(af_task_accept + 7, "sc0s0v");
        m_eventToken.put(af_task_complete + 1, "o8iedy");
        m_eventToken.put(af_task_complete + 7, "gluwdd");

        // Level events get tokens only at multiples of ten from 10 to 100, so af_Arrivelevel_15
        // has none.
        m_eventToken.put(af_Arrivelevel + 10, "eojck6");
        m_eventToken.put(af_Arrivelevel + 20, "pv3znv");
        m_eventToken.put(af_Arrivelevel + 30, "nqxm0z");
        m_eventToken.put(af_Arrivelevel + 40, "6pzld4");
        m_eventToken.put(af_Arrivelevel + 50, "7cfpxg");
        m_eventToken.put(af_Arrivelevel + 60, "lpmo6z");
        m_eventToken.put(af_Arrivelevel + 70, "ki4mm9");
        m_eventToken.put(af_Arrivelevel + 80, "tozj3z");
        m_eventToken.put(af_Arrivelevel + 90, "7agox1");
        m_eventToken.put(af_Arrivelevel + 100, "pi24yl");
    }
}
