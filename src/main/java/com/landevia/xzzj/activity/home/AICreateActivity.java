/*
 * Screen where a user types an article request, picks an output length and one or two AI models,
 * then hands a built prompt and the chosen models to a result screen. Every button goes through a
 * small wrapper that dispatches on view id in onViewClicked and then reports the click to the
 * tracking helper. The model list is requested once in initView: allPlates keeps the full list and
 * selectedPlates keeps the chosen beans. currentPlates points at the same list object as
 * selectedPlates, so choices confirmed later reach the launch call. The selection dialog works on
 * copies of allPlates and writes back only when confirm passes the one-to-two check.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.utils.AppLogger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryRecordsActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity2;
import com.landevia.xzzj.adapter.AiPlatformAdapter;
import com.landevia.xzzj.adapter.ModelSelectedRvAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ListCallback;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.AiPlatformBean;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Views are bound in initView, so no view field below is usable before initView runs.
 */
public class AICreateActivity extends BaseActivity {

	private LinearLayout rootLayout;
	private TextView titleText;
	private TextView rightText;
	private ChineseNumberEditText inputEdit;
	private TextView sizeText;
	private ScrollView scrollView;

	private LinearLayout createModelLayout;
	private AutoScrollTextView exampleTextView;
	private TextView tipText;
	private EditText sizeEdit;
	private GridViewForScrollView modelGridView;
	private View backView;
	private View deleteLayout;
	private View createView;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_ai_create;
	}

	private void bindViews(View d) {
		rootLayout = d.findViewById(R.id.m_root_ll);
		rightText = d.findViewById(R.id.m_right_tv);
		titleText = d.findViewById(R.id.m_title_tv);
		sizeText = d.findViewById(R.id.m_size_tv);
		inputEdit = d.findViewById(R.id.m_input_et);
		createModelLayout = d.findViewById(R.id.create_model_ll);
		scrollView = d.findViewById(R.id.scrollview);
		exampleTextView = d.findViewById(R.id.m_example_tv);
		sizeEdit = d.findViewById(R.id.m_size_et);
		tipText = d.findViewById(R.id.m_tip_tv);

		modelGridView = d.findViewById(R.id.m_model_gv);
		backView = d.findViewById(R.id.m_back_iv);
		deleteLayout = d.findViewById(R.id.m_delete_ll);
		createView = d.findViewById(R.id.m_create_tv);
		// Each listener goes through a named wrapper, which runs the click logic and then tracks
		// the click.
		createModelLayout.setOnClickListener(v -> onModelClick( v));
		backView.setOnClickListener(v -> onBackClick( v));
		rightText.setOnClickListener(v -> onRightClick(v));
		deleteLayout.setOnClickListener(v -> onDeleteClick(v));
		createView.setOnClickListener(v -> onCreateClick(v));
	}

	/***************************属性***********************************************************************/

	BottomDialog.Builder<BottomDialog.Builder<?>> modelDialog;

	AiPlatformAdapter plateAdapter;
	List<ExampleBean> examples = new ArrayList<>();
	List<String> exampleTitles = new ArrayList<>();
	/**
	 * Positions in allPlates of the chosen models, filled by the load callback and rebuilt by
	 * applySelection on confirm.
	 */
	List<Integer> selectedIndexes = new ArrayList<>(7);
	List<AiPlatformBean> allPlates = new ArrayList<>();
    List<AiPlatformBean> selectedPlates = new ArrayList<>();
	/**
	 * bindPlateGrid replaces this with the list it binds, which is selectedPlates, so both fields
	 * name one list object.
	 */
	List<AiPlatformBean> currentPlates = new ArrayList<>();


	/**
	 * -1 means no example is chosen; an example tap stores its position plus one, and clearing the
	 * text resets it.
	 */
	int selectedExampleIndex = -1;
	String inputText;
	ModelSelectedRvAdapter modelSelectedAdapter;

    String pendingText;
    /**
     * Dispatches on the what code; case 4000 runs the sensitivity check, whose callback posts a
     * 1000 message back to this same handler.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(@NonNull Message msg) {
			// Messages that arrive after finish() are dropped, so no dialog opens on a closing
			// activity.
			if (isFinishing()) return false;
			switch (msg.what) {
				case 1000:

					break;
				case 2000:
					Utils.showTip(AICreateActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
					break;
				case 2500:
					String err = (String) msg.obj;
					Utils.showTip(AICreateActivity.this, err, "取消", "知道了", null);
					break;
				case 3000:
					String word = (String) msg.obj;
					// Long words are shortened to the first six characters, an ellipsis and the
					// last six; for a 20-character word that shows characters 0 to 5 and 14 to 19.
					if (word.length() > 15) {
						Utils.showTip(AICreateActivity.this, "'" + word.substring(0, 6) + "..."
								+ word.substring(word.length() - 6, word.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
					} else Utils.showTip(AICreateActivity.this, "'" + word + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);

					break;
				case 4000:
					String text = (String) msg.obj;
					SensitivityCheckUtils.sensitivityCheck(AICreateActivity.this, text, new ListCallback() {
						@Override
						public void onLoaded(int code, List<String> words, String err) {
							String txt;
							// Result codes 1 and 2 blank out the text; any other code passes the
							// original text on in the 1000 message.
							if (code == 1 || code == 2) {
								txt = "";
							} else {
								txt = text;
							}

							Message newMessage = new Message();
							newMessage.what = 1000;
							newMessage.obj = txt;
							messageHandler.sendMessage(newMessage);
						}
					});
					break;
				case 5000:
					ToastUtils.show(AICreateActivity.this, "检测失败,请重试或者联系客服");
					break;
			}
			return false;
		}
	});

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages and callbacks so none of them runs against a destroyed activity.
		messageHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 初始化例子
	 */
	private void initExamples() {
		ExampleBean exampleOk1 = new ExampleBean();
		exampleOk1.title = "以《我们的未来不是梦》为主题写一作文";
		exampleOk1.content = "以《我们的未来不是梦》为主题写一作文。要求：从学生的视角写作，以幻想未来的经济、文化、科学方面出发，必须积极正面。";
		// Each example asks for 500 words; this size is copied into sizeEdit when its title is
		// tapped.
		exampleOk1.size = "500";

		ExampleBean exampleOk2 = new ExampleBean();
		exampleOk2.title = "写一篇「食品与健康」的新闻稿";
		exampleOk2.content = "写一篇「食品与健康」的新闻稿。要求：阐述食品对人们的重要性，对下一代的健康影响，呼吁人们都提高对食品健康的关注。";
		exampleOk2.size = "500";

		ExampleBean exampleOk3 = new ExampleBean();
		exampleOk3.title = "以「飞天茅台」写一篇推广文案";
		exampleOk3.content = "以「飞天茅台」写一篇推广文案。要求：突出酱香、幽雅细腻、酒体醇厚、回味悠长、空怀留香持久的特点。以独特的传统工艺精心酿制、国酒为宣传点。";
		exampleOk3.size = "500";

		examples.add(exampleOk1);
		examples.add(exampleOk2);
		examples.add(exampleOk3);
	}

	/***
	 * 加载模型列表数据
	 */
	private List<AiPlatformBean> loadModelPlates() {
		Map<String, String> param = new HashMap<>();
		param.put("content", "modelPlate");
		// The callback below is what fills the model lists; this method itself only starts the
		// request.
		HttpRequestUtil.httpRequest(this, "1185", GsonUtils.beanToJson(param), new FailableCallback() {
			@Override
			public void onSuccess(String response) {
				AppLogger.log(response);
				// An empty body shows a toast and leaves every list as it was.
				if (StringUtil.isEmpty(response)) {
					ToastUtils.show(AICreateActivity.this, "获取模型数据失败!");
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					String json = jsonObject.getString("data");
					List<AiPlatformBean> temp = GsonUtils.jsonToList(json, AiPlatformBean.class);
					// Only plates whose name matches the literal are preselected, and their
					// positions go into selectedIndexes. The same bean objects later sit in
					// allPlates, so their selected flag is what copyPlates sees when the dialog
					// opens.
					selectedPlates.clear();
					for (int i = 0; i < temp.size(); i++) {
						if ("文心".equals(temp.get(i).getPlateName())) {
							temp.get(i).setSelected(true);
							selectedPlates.add(temp.get(i));
							selectedIndexes.add(i);
						}
					}
					// The grid is bound to selectedPlates, not the full list, so it shows only the
					// chosen models.
					bindPlateGrid(selectedPlates);
					plateAdapter.notifyDataSetChanged();
					// allPlates is refilled only after parsing succeeds; a parse error is printed
					// and the old list stays.
					allPlates.clear();
					allPlates.addAll(temp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Returns the field itself, whose contents are whatever the callback has put there when
		// the caller reads it; this may still be empty.
		return allPlates;
	}

	private void bindPlateGrid(List<AiPlatformBean> plates) {
		// A new adapter is built on each call, which is also what makes plateAdapter non-null for
		// later refreshes.
		currentPlates = plates;
		plateAdapter = new AiPlatformAdapter(this);
		plateAdapter.setItems(plates);
		modelGridView.setAdapter(plateAdapter);
	}

	/**
	 * 点击事件
	 */
	private void onViewClicked(View v) {
		switch (v.getId()) {
			case R.id.m_delete_ll:
				// 清空
				Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
					@Override
					public void onItemsClick(int position) {
						// Position 1 is the second button, the one labelled to clear.
						if (position == 1) {
							inputEdit.setText("");
							selectedExampleIndex = -1;
						}
					}
				});
				break;
			case R.id.m_back_iv:
				// 返回
				finish();
				break;
			case R.id.m_create_tv:
				// 生成作文
				inputText = inputEdit.getText().toString();
				inputText = inputText.trim(); // Remove whitespace characters from the beginning and end
				// Input made only of spaces becomes empty after trim and is refused here.
				boolean empty = StringUtil.isEmpty(inputText);
				if (empty) {
					ToastUtils.show(this, "请输入您的文章需求!");
					return;
				}
				if (!UserManager.getInstance().isLogin()) {
					Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
						@Override
						public void onItemsClick(int position) {
							if (position == 1) {
								Utils.goLogin(AICreateActivity.this);
							}
						}
					});
					return;
				}
				// Only onSuccess goes on to build the article. Code 3 shows a message, code 5
				// shows a message and opens the VIP page, and any other code does nothing.
				Utils.writeRequestHelp(AICreateActivity.this, 1,
						new IntCallback() {
							@Override
							public void onSuccess(int i) {
								// 生成
								generateArticle();
							}

							@Override
							public void onError(int code) {
								if (code == 3) {
									ToastUtils.show(AICreateActivity.this, R.string.today_trial_procedure);
								} else if (code == 5) {
									ToastUtils.show(AICreateActivity.this, R.string.trial_procedure);
									Utils.goVipCenter(AICreateActivity.this, 0);
								}
							}
						});


				break;
			case R.id.m_right_tv:
				// History needs a login; without one the user is sent to log in instead.
				if (!UserManager.getInstance().isLogin()) {
					showToast("请先登录!");
					Utils.goLogin(AICreateActivity.this);
					return;
				}
				startActivity(new Intent(AICreateActivity.this, HistoryRecordsActivity.class));
				break;
			case R.id.create_model_ll: // 选择模型列表
				showModelDialog(this);
				break;
		}
	}

	private void generateArticle() {
		// An empty size falls back to 800 words. A non-empty value that does not parse as a
		// positive int is rejected with a toast.
		String size = sizeEdit.getText().toString();
		if (size.isEmpty()) {
			size = "800";
		}else{
			 // When toInt falls back to its default of 0, for example on "abc", the request stops;
			 // "1200" passes and is used as typed.
			 int num=StringUtil.toInt(size, 0);
			if (num<=0){
				showToast("请输入有效字数!");
				return;
			}
		}

		ParamsInfos paramsInfos = new ParamsInfos();
		// Example: input "spring" with an empty size field gives the prompt 请以spring为内容，字数为800的文章.
		paramsInfos.content = "请以" + inputText + "为内容，字数为" + size + "的文章";
		dismissLoadingDialog();
		// currentPlates is the selectedPlates list, so it carries the most recently confirmed
		// models.
		ResultShowActivity2.launchWithModels(AICreateActivity.this, "1012", paramsInfos, currentPlates);
	}

	/**
	 * The five wrappers differ only in the view they pass on; each runs the click logic first and
	 * reports the click to the tracking helper after.
	 */
	private void onRightClick(View view) {
		onViewClicked(view);
		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	private void onModelClick(View view) {
		onViewClicked(view);
		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	private void onBackClick(View backView) {
		onViewClicked(backView);
		GravityEngineAutoTrackHelper.trackViewOnClick(backView);
	}

	private void onDeleteClick(View view) {
		onViewClicked(view);
		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	private void onCreateClick(View createTv) {
		onViewClicked(createTv);
		GravityEngineAutoTrackHelper.trackViewOnClick(createTv);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initView() {
		// Views are looked up through the window's decor view, so the layout must already be
		// attached when this runs.
		View decor = getWindow().getDecorView();
		bindViews(decor);

		ImmersionBar.with(this)
				.statusBarView(rootLayout)
				.statusBarDarkFont(true)
				.navigationBarDarkIcon(true)
				.fitsSystemWindows(true)
				.keyboardMode(16)
				.init();
		titleText.setText("智能写作");
		rightText.setText("历史记录");

		// The tip is shown only when the cached config value equals this literal, and any other
		// value hides it; equals is called on that value, so it must not be null.
		if(AppConfig.cachedValueD.equals("oppo")){
			tipText.setVisibility(View.VISIBLE);
		}else {
			tipText.setVisibility(View.GONE);
		}
		

        inputEdit.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int leftNum) {
				// Shows the count reported by the edit text over a fixed 500.
				sizeText.setText(leftNum + "/500");
            }
        });
		
		// Lets the input box scroll inside the outer ScrollView. While the box can still scroll in
		// the drag direction, the parent is told not to intercept; once the box reaches an end,
		// the parent takes over.
		inputEdit.setOnTouchListener(new View.OnTouchListener() {
			private float lastY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lastY = event.getY();
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					case MotionEvent.ACTION_MOVE:
						float currentY = event.getY();
						// A finger moving up, with Y falling, scrolls the text toward its end, so
						// canScrollVertically(1) is checked; a finger moving down checks -1.
						if (currentY - lastY < 0) {
							// Scrolling down
							if(inputEdit.canScrollVertically(1)){
								v.getParent().requestDisallowInterceptTouchEvent(true);
							}else{
								v.getParent().requestDisallowInterceptTouchEvent(false);
							}
						} else if (currentY - lastY > 0) {
							// Scrolling up
							if(inputEdit.canScrollVertically(-1)){
								v.getParent().requestDisallowInterceptTouchEvent(true);
							}else{
								v.getParent().requestDisallowInterceptTouchEvent(false);
							}
						}
						lastY = currentY;
						break;
				}
				// Returning false keeps the EditText's own touch handling, such as cursor
				// placement and its own scrolling.
				return false;
			}
		});

		// The model grid and allPlates fill in only through the request callback, not from this
		// return value.
		loadModelPlates();
		if (getIntent().getStringExtra("input") != null) {
			inputEdit.setText(getIntent().getStringExtra("input"));
		}

		initExamples();
		for (int i = 0; i < examples.size(); i++) {
			exampleTitles.add(examples.get(i).title);
		}
		// Index 0 exists because initExamples adds three examples just above.
		exampleTextView.setText(exampleTitles.get(0));

		exampleTextView.setList(exampleTitles);
		exampleTextView.startScroll();
		exampleTextView.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// Stored 1-based, so the first example becomes 1 and -1 stays free to mean none.
				selectedExampleIndex = position + 1;
				String title = examples.get(position).title + "。" + examples.get(position).content + "生成字数：" + "500";
				inputEdit.setText(title);
				ExampleBean example = examples.get(position);

				// The input box ends up with the example's content, and sizeEdit gets its size,
				// which also passes through the size watcher below.
				inputEdit.setText(example.content);
				sizeEdit.setText(example.size + "");
			}
		});

		// 初始化字数
		int maxSize = GrayControl.getInstance().getFruitReferenceNumber();

		// maxSize is read once above and captured by this watcher, so every check on this screen
		// uses that value.
		sizeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Empty or non-numeric text throws and is caught, so clearing the box is
					// allowed.
					int num = Integer.parseInt(s.toString());
					// Example with maxSize 2000: typing 25000 is replaced by 2000 and the cursor
					// moves to the end. The setText fires this watcher again, but 2000 is not
					// above the limit, so it stops there.
					if (num > maxSize) {
						sizeEdit.setText("" + maxSize);
						sizeEdit.setSelection(sizeEdit.getText().length());
					}else if (num<=0){
						showToast("请输入有效字数!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}

	/**
	 * 按选中下标重置模型的选择状态
	 */
	private void applySelection(List<AiPlatformBean> plates, List<Integer> selectedIndexes,
	                            List<AiPlatformBean> outSelected, List<Integer> outSelectedIndexes) {
		// Null lists leave both outputs and all flags untouched.
		if (plates == null || selectedIndexes == null) {
			return;
		}
		// Flags are reset on every bean first, so a model dropped from the selection is no longer
		// marked.
		for (AiPlatformBean bean : plates) {
			bean.setSelected(false);
		}
		outSelected.clear();
		outSelectedIndexes.clear();
		for (int idx : selectedIndexes) {
			// Out-of-range indexes are skipped, so a stale index cannot throw; for three plates
			// and indexes [1,4], only 1 is applied.
			if (idx >= 0 && idx < plates.size()) {
				AiPlatformBean bean = plates.get(idx);
				bean.setSelected(true);
				outSelected.add(bean);
				outSelectedIndexes.add(idx);
			}
		}
		refreshPlateAdapter(outSelected);
	}

	private void refreshPlateAdapter(List<AiPlatformBean> data) {
		if (plateAdapter != null) {
			plateAdapter.setItems(data);
		}
	}

	/**
	 * Copies each bean field by field, with a fresh tags list, so toggling inside the dialog never
	 * changes the beans in allPlates or in the grid.
	 */
	private List<AiPlatformBean> copyPlates(List<AiPlatformBean> source) {
		List<AiPlatformBean> result = new ArrayList<>();
		if (source == null) return result;
		for (AiPlatformBean item : source) {
			AiPlatformBean copy = new AiPlatformBean();
			copy.setPlateName(item.getPlateName());
			copy.setPlateCode(item.getPlateCode());
			copy.setHotNum(item.getHotNum());
			copy.setOrderNum(item.getOrderNum());
			copy.setIconUrl(item.getIconUrl());
			copy.setSelected(item.isSelected());
			if (item.getTags() != null) {
				copy.setTags(new java.util.ArrayList<>(item.getTags()));
			}
			result.add(copy);
		}
		return result;
	}

	/**
	 * Accepts one or two indexes; fewer or more show a toast and keep the dialog open. On success,
	 * the beans at those positions in allPlates are marked, selectedPlates and the selectedIndexes
	 * field are rebuilt, and the grid is refreshed.
	 */
	private void onFirstConfirmClick(List<Integer> selectedIndexes, BottomDialog dialog, View view) {
		if (dialog != null) {
			if (selectedIndexes.isEmpty()) {
				showToast("最少选择1个模型");
				return;
			} else if (selectedIndexes.size() > 2) {
				showToast("最多只能选择2个模型");
				return;
			}
			// The parameter hides the field, so this.selectedIndexes is the list rebuilt as
			// output.
			applySelection(allPlates, selectedIndexes, selectedPlates, this.selectedIndexes);
			if (plateAdapter != null) {
				plateAdapter.notifyDataSetChanged();
			}
			dialog.dismiss();
		}
	}

	/**
	 * Same check and write-back as onFirstConfirmClick; it is wired on every opening after the
	 * first.
	 */
	private void onConfirmClick(List<Integer> selectedIndexs, BottomDialog dialog, View v) {
		if (dialog != null) {
			// 校验选择
			if (selectedIndexs.isEmpty()) {
				showToast("最少选择1个模型");
				return;
			} else if (selectedIndexs.size() > 2) {
				showToast("最多只能选择2个模型");
				return;
			}
			applySelection(allPlates, selectedIndexs, selectedPlates, selectedIndexes);
			if (plateAdapter != null) {
				plateAdapter.notifyDataSetChanged();
			}
			dialog.dismiss();
		}

	}

	@SuppressLint("NotifyDataSetChanged")
	private void showModelDialog(Activity activity) {

		// The dialog and its adapter are built once and kept; later calls only refresh the data
		// and rebind the listeners.
		if (modelDialog == null) {
			modelDialog = new BottomDialog.Builder<>(activity);
			modelDialog.setContentView(R.layout.dialog_select_model)
					.setGravity(80)
					.setAnimStyle(R.style.BottomAnimStyle)
					.setCancelable(false)
					.setCanceledOnTouchOutside(true);
			RecyclerView recyclerView = modelDialog.findViewById(R.id.m_model_rv);
			modelSelectedAdapter = new ModelSelectedRvAdapter();

			// The copies keep allPlates' order and flags, so the positions collected here match
			// positions in allPlates; if allPlates is still empty, the dialog lists nothing.
			List<AiPlatformBean> tempPlates = copyPlates(allPlates);
			List<Integer> selectedIndexes = new ArrayList<>();
			for (int i = 0; i < tempPlates.size(); i++) {
				if (tempPlates.get(i).isSelected()) {
					selectedIndexes.add(i);
				}
			}

			modelSelectedAdapter.setList(tempPlates);
			modelSelectedAdapter.setOnItemClickListener((adapter, view, position) -> {
				toggleModelPlate(selectedIndexes, tempPlates, adapter, view, position);
			});
			recyclerView.setAdapter(modelSelectedAdapter);
			// Two columns per row.
			recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

			// Without an item animator, notifyItemChanged redraws a tapped cell without the
			// default change animation.
			recyclerView.setItemAnimator(null);
			modelDialog.setOnClickListener(R.id.m_confirm_tv, (dialog, v) -> onFirstConfirmClick(selectedIndexes, dialog, v));

			// 关闭
			modelDialog.setOnClickListener(R.id.iv_close, (dialog, v) -> {
				// Closing discards the copies, so the grid and the lists keep the last confirmed
				// choice.
				if (dialog != null) {
					dialog.dismiss();
				}
			});
		} else {
			// Each opening gets a fresh copy and a fresh index list. The item and confirm
			// listeners are set again so they capture these new lists rather than the ones from an
			// earlier opening.
			List<AiPlatformBean> tempPlates = copyPlates(allPlates);
			List<Integer> selectedIndexes = new ArrayList<>();
			for (int i = 0; i < tempPlates.size(); i++) {
				if (tempPlates.get(i).isSelected()) {
					selectedIndexes.add(i);
				}
			}
			modelSelectedAdapter.setList(tempPlates); // 每次数据刷新
			modelSelectedAdapter.setOnItemClickListener((adapter, view, position) -> {
				togglePlateInDialog(selectedIndexes, tempPlates, adapter, view, position);
			});

			modelDialog.setOnClickListener(R.id.m_confirm_tv, (dialog, v) -> onConfirmClick(selectedIndexes, dialog, v));
		}

		modelDialog.show();
	}

	/**
	 * Keeps the in-dialog choice between one and two models: a tap that would add a third or
	 * remove the last one shows a toast and changes nothing. With [0,3] chosen, tapping 5 is
	 * refused; with [3] chosen, tapping 3 is refused.
	 */
	private void toggleModelPlate(List<Integer> selectedIndexes, List<AiPlatformBean> plates,
	                              BaseQuickAdapter adapter, View view, int position) {
		if (selectedIndexes.size() >= 2 && !plates.get(position).isSelected()) {
			showToast("最多只能选择2个模型");
			return;
		}
		if (selectedIndexes.size() == 1 && plates.get(position).isSelected()) {
			showToast("最少选择1个模型");
			return;
		}
		boolean isSelected = plates.get(position).isSelected();
		plates.get(position).setSelected(!isSelected);
		modelSelectedAdapter.notifyItemChanged(position);
		if (!isSelected) {
			selectedIndexes.add(position);
		} else {
			// The cast makes remove match by value; remove(int) would instead drop the element at
			// that position.
			selectedIndexes.remove((Integer) position);
		}
	}

	/**
	 * Same rules as toggleModelPlate; this one is wired on openings after the first.
	 */
	private void togglePlateInDialog(List<Integer> selectedIndexes, List<AiPlatformBean> plates,
	                                 BaseQuickAdapter adapter, View view, int position) {
		if (selectedIndexes.size() >= 2 && !plates.get(position).isSelected()) {
			showToast("最多只能选择2个模型");
			return;
		}
		if (selectedIndexes.size() == 1 && plates.get(position).isSelected()) {
			showToast("最少选择1个模型");
			return;
		}
		boolean isSelected = plates.get(position).isSelected();
		plates.get(position).setSelected(!isSelected);
		modelSelectedAdapter.notifyItemChanged(position);
		if (!isSelected) {
			selectedIndexes.add(position);
		} else {
			selectedIndexes.remove((Integer) position);
		}
	}
}
