/*
 * Sends POST requests to JSON endpoints and hands each result to a callback on the Android main
 * thread. Both methods first check connectivity, then build the URL from cmd, a fixed version, the
 * channel name and a timestamp, and add base, cmd and param body fields before subscribing to the
 * string response. http treats a parsed code of "0" as success. httpChat first looks for
 * sensitive-word results, in data.illegalTexts or in a JSON-formatted message, and reports them
 * through onResult; only if none are found does it run the same code check, and for code 200303 it
 * can also show a membership prompt. Each method returns the subscription, or null when offline.
 */
package com.landevia.xzzj.network.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.landevia.xzzj.utils.ClockUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.StringCallback;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.rxjava3.disposables.Disposable;

import com.landevia.xzzj.network.rxhttp.RxHttp;

public class RightsInterestsRequestV2 {

    /**
     * 通用接口请求方式，用于返回json的接口
     */
    public static Disposable http(Context context, String url, String cmd
            , Map<String, Object> param, FailableCallback callback) {
        // Stays null on the offline path, so callers must null-check the returned value before
        // disposing it.
        Disposable disposable;
        if (Utils.isHasNet(context)) {
            // For cmd "list" the appended part reads "/c=list&v=9.0&a=<channel>&t=<timestamp>".
            String finalUrl = url+"/c="+cmd+"&v="+"9.0"+"&a="+ AppConfig.getChannelName()
                    +"&t="+ClockUtils.getTimestamp();
            // Uses the V9 OkHttp client and base body; here the cmd field goes through
            // getBaseCmdStr, while httpChat uses getWritCmdStr.
            RxHttp ro = RxHttp.post(finalUrl)
                    .setOkClient(RxHttpUtils.getOkHttpClientV9()).add("base", RxHttpUtils.getBaseV9())
                    .add("cmd", RxHttpUtils.getBaseCmdStr(cmd));
            ro.add("param", param);
            // observeOn moves both the result and error lambdas onto the main thread, so callbacks
            // may update the UI directly.
            disposable = ro.asString().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                try {
                    if (TextUtils.isEmpty(result)) {
                        callback.onFailed("获取数据失败");
                    }
                    else {
                        LogUtils.saveLogFile2("V9.0接口----\n"+result);
                        // Only the code and msg are read from the parsed bean; onSuccess receives
                        // the raw response string, not the bean.
                        CheckRsp rsp = GsonUtils.jsonToBean(result,CheckRsp.class);
                        if (rsp != null && "0".equals(rsp.getCode())) {
                            callback.onSuccess(result);
                        }else {
                            // When the bean is null the generic failure text is sent instead of a
                            // server message.
                            callback.onFailed(rsp != null ? rsp.getMsg() : "获取数据失败");
                        }
                    }
                }catch (Exception e) {
                    // If onFailed itself throws, it is called once more with an empty message and
                    // the second exception is printed.
                    try {
                        callback.onFailed(e.getMessage());
                    } catch (Exception e2) {
                        callback.onFailed("");
                        e2.printStackTrace();
                    }
                }
            }, error -> {
                // Transport errors call both failure overloads: first with code "999" and a
                // message, then with the message alone.
                callback.onFailed("999", "数据获取失败");
                callback.onFailed("数据获取失败");
            });
        } else {
            // No network: both failure overloads are called synchronously, with code "500" and
            // then the message alone, before returning.
            callback.onFailed("500", "没有网络,请联网");
            callback.onFailed("没有网络,请联网");
            disposable = null;
        }
        return disposable;
    }

	/**
	 * 通用接口请求方式，返回中含敏感词检测结果时通过回调返回敏感词
	 */
    public static Disposable httpChat(Context context, String url, String cmd
			, Map<String, Object> param, StringCallback callback) {
        Disposable disposable;
        if (Utils.isHasNet(context)) {
			String finalUrl = url+"/c="+cmd+"&v="+"9.0"+"&a="+ AppConfig.getChannelName()
					+"&t="+ClockUtils.getTimestamp();
			RxHttp ro = RxHttp.post(finalUrl)
					.setOkClient(RxHttpUtils.getOkHttpClientV9()).add("base", RxHttpUtils.getBaseV9())
					.add("cmd", RxHttpUtils.getWritCmdStr(cmd));
			ro.add("param", param);
			disposable = ro.asString().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
					try {
						if (TextUtils.isEmpty(result)) {
							callback.onFailed("获取数据失败");
						}
						else {
							try {
								JSONObject resObj = new JSONObject(result);
								JSONObject dataObj = resObj.optJSONObject("data");
								// data.illegalTexts takes priority; when the key is present the
								// result goes to onResult and the method returns, skipping the
								// code check even if the array is empty.
								if (dataObj != null && dataObj.has("illegalTexts")) {
									JSONArray illegalTexts = dataObj.optJSONArray("illegalTexts");
									List<String> strings = new ArrayList<>();
									if (illegalTexts != null && illegalTexts.length() > 0) {
										// Texts are joined with "、", so ["a","b"] gives
										// "检测到敏感词：a、b" together with the list [a, b].
										StringBuilder str = new StringBuilder("检测到敏感词：");
										for (int j = 0; j < illegalTexts.length(); j++) {
											strings.add(illegalTexts.getString(j));
											str.append(illegalTexts.getString(j));
											if (j < illegalTexts.length() -1) {
												str.append("、");
											}
										}
										callback.onResult(str.toString(), strings);
									}
									else {
										// A missing or empty array still counts as a hit and
										// yields the generic rejection message with an empty list.
										callback.onResult("内容包含敏感词，文本检测不通过！", strings);
									}
									return;
								}
								else {
									String message = resObj.optString("message", "");
									// Second place checked: a message field that holds a JSON
									// object with illegalTexts, handled the same way as the data
									// case.
									if (message.startsWith("{") && message.contains("illegalTexts")) {
										JSONObject resObj1 = new JSONObject(message);
										JSONArray illegalTexts = resObj1.optJSONArray("illegalTexts");
										List<String> strings = new ArrayList<>();
										if (illegalTexts != null && illegalTexts.length() > 0) {
											StringBuilder str = new StringBuilder("检测到敏感词：");
											for (int j = 0; j < illegalTexts.length(); j++) {
												strings.add(illegalTexts.getString(j));
												str.append(illegalTexts.getString(j));
												if (j < illegalTexts.length() -1) {
													str.append("、");
												}
											}
											callback.onResult(str.toString(), strings);
										}
										else {
											callback.onResult("内容包含敏感词，文本检测不通过！", strings);
										}
										return;
									}
								}
							}catch (Exception e){
								// A JSON parse failure sends onFailed with the exception message,
								// and execution then continues to the code check below.
								e.printStackTrace();
								callback.onFailed(e.getMessage());
							}

							CheckRsp rsp = GsonUtils.jsonToBean(result,CheckRsp.class);
							if (rsp != null && "0".equals(rsp.getCode())) {
								callback.onSuccess(result);
							}else {
								// Code 200303 shows a membership dialog only to users without VIP
								// status; context must be an Activity for this cast, and button
								// position 1 opens ChargeActivity2. onFailed then receives an
								// empty message whether or not the dialog was shown.
								if("200303".equals(rsp.getCode())){
									if(!ChargeManager.getInstance().hasVipStatus()){
										Utils.showTip((Activity) context, "提示", "剩余次数不足，可选择开通会员生成完整作品", "取消"
												, "开通会员", new ItemClickListener() {
													@Override
													public void onItemsClick(int position) {
														if(position == 1) {
															Intent intent = new Intent(context, ChargeActivity2.class);
															context.startActivity(intent);
														}
													}
												});
									}
									callback.onFailed("");

								} else
								callback.onFailed(rsp.getMsg());
							}
						}
					}catch (Exception e) {
						try {
							callback.onFailed(e.getMessage());
						} catch (Exception e2) {
							callback.onFailed("");
							e2.printStackTrace();
						}
					}
			}, error -> {
				callback.onFailed("999", "数据获取失败");
				callback.onFailed("数据获取失败");
			});
        } else {
            callback.onFailed("500", "没有网络,请联网");
            callback.onFailed("没有网络,请联网");
            disposable = null;
        }
        return disposable;
    }

}
