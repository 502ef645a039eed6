/*
 * Declares string constants that other code can refer to by field name instead of repeating the
 * literal. Each field is public static final with a literal initializer, so it is a compile-time
 * constant that Java copies into every class that uses it. Changing a value therefore takes effect
 * only in classes that are recompiled. Values match as exact, case-sensitive strings, so two
 * fields count as the same name only when their literals are identical character for character.
 */
package com.landevia.xzzj.event;

/**
 * Has only static fields and the implicit public constructor, so callers read the fields directly
 * as EventNames.field without creating an instance.
 */
public class EventNames {
    public static final String startRecord = "start_record";
    /**
     * startPlay and playStart have different literals ("start_play" vs "play_start"), as do
     * stopPlay and playStop below, so code matching one will not match the other.
     */
    public static final String startPlay = "start_play";
    public static final String playStart = "play_start";
    public static final String playResume = "play_resume";
    public static final String playPause = "play_pause";
    public static final String lrcClick = "lrc_click";
    public static final String playFinish = "play_finish";
    public static final String playStop = "play_stop";
    public static final String stopPlay = "stop_play";
    public static final String refuseXieyi = "refuse_xieyi";
    public static final String agreeXieyi = "agree_xieyi";
    /**
     * musicAlt holds the same literal "music" as the music field further down, so any string
     * comparison treats the two fields as one name.
     */
    public static final String musicAlt = "music";
    public static final String updateAudioWork = "update_audio_work";
    public static final String login = "login";
    public static final String shareWorks = "share_works";
    public static final String ad = "ad";
    public static final String updatacloud = "updatacloud";
    public static final String loadCloud = "loadcloud";
    public static final String refresh_the_collection = "refresh_the_collection";
    public static final String hideLogining = "hide_logining";
    public static final String loginComplete = "login_complete";
    public static final String logining = "logining";
    public static final String speed = "speed";
    public static final String reset = "reset";
    public static final String playMp3Completion = "play_mp3_completion";
    public static final String stopMusicPcm = "stop_music_pcm";
    public static final String pauseMusicPcm = "pause_music_pcm";
    public static final String playMusicPcm = "play_music_pcm";
    public static final String noSelectMusic = "no_select_music";
    /**
     * This value is upper case while most others are lower case; matching is case-sensitive, so
     * its case must be kept exactly wherever it is compared.
     */
    public static final String anchorCollectData = "ANCHOR_COLLECT_DATA";
    public static final String activity_destroy = "activity_destroy";
    public static final String anchorFinish = "anchor_finish";
    /**
     * txtInput and txtInput2 differ only by the trailing digit, in both the field name and the
     * value, so each is a separate name.
     */
    public static final String txtInput = "txtInput";
    public static final String uploadFile = "upload_file";
    public static final String deleteFile = "delete_file";
    public static final String updateDur = "update_dur";
    public static final String updataWorks = "updataworks";
    public static final String noCutMusic = "no_cut_music";
    public static final String workRefresh = "work_refresh";
    public static final String saveFile = "save_file";
    public static final String ttsIndex = "tts_index";
    public static final String sharecloud3 = "sharecloud3";
    public static final String backSelectFile = "back_select_file";
    /**
     * Same value as musicAlt, and also equal to EventTags.musicTag in the other class.
     */
    public static final String music = "music";
    public static final String isRealLogin = "is_real_login";
    public static final String inputFocus = "input_focus";
    public static final String txtInput2 = "txtInput2";
    public static final String showMusic = "show_music";
    public static final String recordStatus = "record_status";
    public static final String muiltInput = "muiltInput";
    public static final String srt = "srt";
    public static final String userInfo = "userinfo";
    public static final String coin = "coin";
    public static final String vip = "vip";
    public static final String payVipSuccess = "pay_vip_success";
    public static final String sharecloud2 = "sharecloud2";
    public static final String refresh_work = "refresh_work";
    public static final String couponIndex = "coupon_index";
    public static final String coupon = "coupon";
    public static final String playMp3Error = "play_mp3_error";
    public static final String couponOver = "coupon_over";
    public static final String couponUse = "coupon_use";
    public static final String couponGet = "coupon_get";
    public static final String payCharSuccess = "pay_char_success";
    public static final String payExportSuccess = "pay_export_success";
    public static final String loopStatus = "loop_status";
    public static final String addWorksWork = "add_works_work";
    public static final String payRealSuccess = "pay_real_success";
    public static final String couponPay = "coupon_pay";
    /**
     * collectData ("COLLECT_DATA") and anchorCollectData ("ANCHOR_COLLECT_DATA") are different
     * strings, so an equals check keeps them apart.
     */
    public static final String collectData = "COLLECT_DATA";
    public static final String scrollBottom = "SCROLL_BOTTOM";
    public static final String fromEvent = "from";
    public static final String toCreate = "to_create";
    public static final String cameraSysc = "camera_sysc";
    public static final String resetMusic = "reset_music";
    public static final String init_work = "init_work";
    public static final String payCash = "pay_cash";
    public static final String showMyWork = "SHOW_MY_WORK";
    public static final String resetTtsData = "reset_ttsdata";
    public static final String finish = "finish";
    public static final String anchor2 = "anchor2";
    public static final String anchor = "anchor";
    public static final String anchorUpdata = "anchor_updata";
    public static final String workIndex = "work_index";
    public static final String updateSeekbar = "update_seekbar";
    public static final String signSuccess = "sign_success";
    public static final String refreshData = "refresh_data";
    public static final String textChange = "textChange";
    public static final String keyboardOpen = "keyboard_open";
    public static final String readMsg = "read_msg";
    public static final String extractPicSelect = "EXTRACT_PIC_SELECT";
    public static final String stopSyscIndex = "stopSyscIndex";
    public static final String vipIndex = "vip_index";
    public static final String export = "export";
    public static final String export2 = "export2";
    public static final String updateAudio = "update_audio";
    public static final String updatacloud3 = "updatacloud3";
    public static final String stopTrackingTouch = "stop_tracking_touch";
    public static final String homeIndex = "home_index";
    /**
     * homeIndexUpper differs from homeIndex only in letter case, so the pair stay distinct only
     * under case-sensitive comparison; an equalsIgnoreCase check would treat them as one name.
     */
    public static final String homeIndexUpper = "HOME_INDEX";
    public static final String saveData = "save_data";
    public static final String keyboardClose = "keyboard_close";
    public static final String recordIndex = "record_index";
    public static final String shareCloud = "share_cloud";
    public static final String initSdcard = "init_sdcard";
    /**
     * Both of the last two values are upper case, like HOME_INDEX; "REFRESH_LIST" does not equal
     * "REFRESH_WORK_LIST" or refreshData's "refresh_data".
     */
    public static final String refreshListEvent = "REFRESH_LIST";
    public static final String refreshWorkList = "REFRESH_WORK_LIST";

}
