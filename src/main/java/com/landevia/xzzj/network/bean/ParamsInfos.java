/*
 * Serializable bag of request parameters whose public fields are filled as needed. Unset strings
 * stay null, while the three boolean flags and token start with defaults. It nests its own type
 * through message, param and base, so one request can carry sub-parameter objects.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.utils.SPUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ParamsInfos implements  Serializable{
	public String appId,cmd ;
	/**
	 * Filter conditions come as a list here and as key-value pairs in conditionsMap; both start
	 * null.
	 */
	public  List<String> conditions; //筛选条件
	public  HashMap<String,String> conditionsMap; //筛选条件
	public String coverLink; //	图片链接
	public String email; //	邮箱
	public int intensity; //	强度
	public String longText; //	长文本
	public String mainIdea; //	主题或大纲
	public List<ParamsInfos> message;
	public String name;
	public String openid;
	public String outlineId;
	public String outlineText;
	public ParamsInfos param;
	public String photo; //	头像
	public String promptId;
	public String qq; //	qq
	public String role;
	public String sha1;
	public String sid;
	public String sign;
	public String system;
	public String taskId;
	public int templateId;
	public String telephone;
	public String thirduid;
	public String userid; //	用户ID
	public String version;
	public String weixin;
	public String df;
	public String isUsePlate;
	public String reporter;


	public String ua;
	public String timestamp;
	public String osid;
	public String pid;
	public String plateform;
	public String lg;

	public String authtype;
	public String authname;
	public String authpassword;
	public String authunionid;

	public String content;
	public boolean isSecProduce =false  ;
	public boolean isnewformat =false  ;
	public boolean deductGold=true;


	public String chatId;
	public List<String> plugins;
	public String ap;
	public String deviceid;
	public String sex;
	public String apiVersion;
	public ParamsInfos base;

	/**
	 * Read from SPUtils under access_token once per construction, with an empty string as the
	 * default, so a token saved later is not seen by instances already built.
	 */
	public String token= (String) SPUtils.get("access_token","");
	public String changeType;
	public String installfrom;



	public ParamsInfos() {
	}

}
