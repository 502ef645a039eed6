/*
 * Collects string keys and three int codes in one interface, so every field is implicitly public,
 * static and final. KeyID and ID both hold "ID", so they name the same key.
 */
package com.landevia.xzzj.manager.bean;

public interface DbConstant {
    String keychain = "keychain";
    String KeyID = "ID";
    String title = "title";
    String mp3worksName = "mp3worksName";
    String rawPcmFileName = "rawPcmFileName";
    String mixPcmFileName = "mixPcmFileName";
    String lrcFileName = "lrcFileName";
    String bgMusicName = "bgMusicName";
    String duration = "duration";
    String ossMp3Url = "ossMp3Url";
    String ossLrcUrl = "ossLrcUrl";
    String desc = "desc";
    String shareUrl = "shareUrl";
    String time = "time";
    /**
     * The Java names use underscores while the stored values are camel case, so code must refer to
     * the constant, not its spelling.
     */
    String anchor_collection = "anchorCollection";
    String anchor_id = "anchorId";
    String singer = "singer";
    String textLength = "textLength";
    String realId = "realId";
    String text = "text";
    String type = "type";
    String size = "size";
    String orderId = "orderId";
    String name = "name";
    String voiceName ="voiceName";
    String voiceId = "voiceId";
    String path = "path";
    String lrcPurchased = "lrcPurchased";
    String mp3Purchased = "mp3Purchased";
    String isVip = "isVip";
    String isCash = "isCash";
    String voicepersion = "voicepersion";
    String localCoinCount = "localCoinCount";
    String delAd = "delAd";


    /**
     * Three int codes with the distinct values 6, 1 and 3; the other members are strings.
     */
    int TYPE_STOP_SHARE=6;
    int TYPE_TTS=1;
    int TYPE_RTS=3;
    String isSharedWeibo = "isSharedWeibo";



    String  ChoiceMusic="ChoiceMusic";
    String  MusicData="MusicData";
    String  RealData="RealData";
    String  TTSData="TTSData";
    String  pathUrl="pathUrl";
    String  ID="ID";
}
