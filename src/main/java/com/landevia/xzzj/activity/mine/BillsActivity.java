/*
 * Shows the user's billing history and lets them request an invoice for certain entries. Setup
 * binds the views and attaches a BillAdapter with an empty-state layout. Only when the user is
 * logged in does it start BizGetBillsRequest. Its callbacks store the history in historyList and
 * post message 1000 or 2000 to a Handler, which refreshes the adapter or shows a toast. Tapping a
 * row of type 12, 13 or 14 opens a bottom dialog whose buttons set the shared headerType and
 * invoiceType fields. Its apply button then checks the form and sends request 1177.
 */
package com.landevia.xzzj.activity.mine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.baseutils.widget.ListViewForScrollView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.BillAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.network.BizGetBillsRequest;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class BillsActivity extends BaseActivity {

    BillAdapter adapter;

    private LinearLayout rootLayout;
    private TextView titleView;
    private View backView;
    private ListViewForScrollView billListView;
    private LinearLayout emptyLayout;

    /**
     * This is set only by a load that returns at least one entry. onBillItemClick indexes it by
     * list position, so it must be the same list the adapter was given.
     */
    List<Bills.HistoryBean> historyList;

    /**
     * Only the back image's id does anything; any other view id falls through without effect.
     */
    private void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    private void loadBills() {
        new BizGetBillsRequest(this).start(new BizGetBillsRequest.BizGetBillsListener() {
            @Override
            public void onBizGetBillsSuccess(Bills inputBean) {
                // An empty history returns before anything is stored or posted. historyList keeps
                // its previous value, and the empty layout registered in initView stays visible.
                if (inputBean.getHistory().size() == 0) {
                    return;
                }
                historyList = inputBean.getHistory();
                // Posting to the handler makes the adapter update run on the handler's looper
                // thread instead of inside the request callback.
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onBizGetBillsFail(String err) {
                // A null or empty error, as judged by StringUtil.isEmpty, sends no message, so no
                // toast appears.
                if (!StringUtil.isEmpty(err)) {
                    Message msg = new Message();
                    msg.obj = err;
                    msg.what = 2000;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private void onBackClicked(View view) {
        onViewClicked(view);
        // The click is handled first, so tracking is recorded even after finish() has been
        // requested.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void initViews(View decorView) {
        rootLayout = decorView.findViewById(R.id.m_root_ll);
        titleView = decorView.findViewById(R.id.m_title_tv);
        backView = decorView.findViewById(R.id.m_back_iv);
        billListView = decorView.findViewById(R.id.m_bill_lv);
        emptyLayout = decorView.findViewById(R.id.m_empty_ll);
        backView.setOnClickListener(v -> onBackClicked(v));

    }


    @Override
    protected void initView() {

        initViews(getWindow().getDecorView());


        Utils.setStatusBar(BillsActivity.this, rootLayout);



        titleView.setText("消费记录");

        adapter = new BillAdapter(this);
        billListView.setAdapter(adapter);

        // ListView shows emptyLayout whenever the adapter reports no items, which covers both a
        // failed load and a user who is not logged in.
        billListView.setEmptyView(emptyLayout);

        billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBillItemClick(position);
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);

            }
        });
        // When the user is logged out, no request is made and the list stays on its empty view.
        if (UserManager.getInstance().isLogin()) {
            loadBills();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending 1000 or 2000 messages so that none are handled after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The handler is created without an explicit Looper, so it uses the looper of the thread that
     * constructs the activity. Both request callbacks reach the UI only through this handler.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive while the activity is finishing are ignored, so no adapter
            // refresh or toast is attempted.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1000:
                    // Message 1000 hands the stored historyList to the adapter, and message 2000
                    // carries the error text in msg.obj.
                    adapter.setRecords(historyList);
                    adapter.notifyDataSetChanged();
                    break;
                case 2000:
                    String txtErr = (String) msg.obj;
                    ToastUtils.show(BillsActivity.this, txtErr);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * 显示发票弹窗
     */
    public void showInvoiceDialog(Activity activity, Bills.HistoryBean item){
        // If Utils.isFastDoubleClick(500) reports true, the tap is ignored and no second dialog is
        // stacked on the first.
        if (Utils.isFastDoubleClick(500)){
            return;
        }
        headerType = "1";

        BottomDialog.Builder builder = new BottomDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_invoice)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.close_iv, (BottomDialog dialog, View vv) -> {
                    if (dialog != null)
                        dialog.dismiss();
                });


        final TextView headingTypeEnterprise = (TextView) builder.findViewById(R.id.heading_type_enterprise);
        final TextView headingTypePerson = (TextView) builder.findViewById(R.id.heading_type_person);

        final TextView commonInvoice = (TextView) builder.findViewById(R.id.m_common_invoice_tv);
        final TextView specialInvoice = (TextView) builder.findViewById(R.id.m_special_invoice_tv);
        // The two invoice buttons are mutually exclusive. Each highlights itself, greys the other
        // and sets invoiceType to "1" or "2" for the apply request.
        commonInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonInvoice.setTextColor(Color.parseColor("#ffffff"));
                commonInvoice.setBackgroundResource(R.drawable.rect_theme_7);
                specialInvoice.setTextColor(Color.parseColor("#999999"));
                specialInvoice.setBackgroundResource(R.drawable.rect_e6e6e6_7);
                invoiceType = "1";

                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        specialInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                specialInvoice.setTextColor(Color.parseColor("#ffffff"));
                specialInvoice.setBackgroundResource(R.drawable.rect_theme_7);
                commonInvoice.setTextColor(Color.parseColor("#999999"));
                commonInvoice.setBackgroundResource(R.drawable.rect_e6e6e6_7);
                invoiceType = "2";

                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });



        // These two sections are toggled by the heading buttons. Only the visible section's fields
        // are checked on apply.
        LinearLayout personLinearLayout = (LinearLayout) builder.findViewById(R.id.person_ll);
        LinearLayout enterpriseLinearLayout = (LinearLayout) builder.findViewById(R.id.enterprise_ll);


        // Header type "1" shows the enterprise fields and "2" the person fields. headerType is
        // reset to "1" each time the dialog opens, matching the layout's starting highlight.
        headingTypeEnterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                headerType = "1";

                headingTypeEnterprise.setBackgroundResource(R.drawable.rect_theme_7);
                headingTypeEnterprise.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

                headingTypePerson.setBackgroundResource(R.drawable.rect_e6e6e6_7);
                headingTypePerson.setTextColor(ContextCompat.getColor(view.getContext(), R.color.third_color));

                personLinearLayout.setVisibility(View.GONE);
                enterpriseLinearLayout.setVisibility(View.VISIBLE);

                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        headingTypePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerType = "2";

                headingTypePerson.setBackgroundResource(R.drawable.rect_theme_7);
                headingTypePerson.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

                headingTypeEnterprise.setBackgroundResource(R.drawable.rect_e6e6e6_7);
                headingTypeEnterprise.setTextColor(ContextCompat.getColor(view.getContext(), R.color.third_color));

                personLinearLayout.setVisibility(View.VISIBLE);
                enterpriseLinearLayout.setVisibility(View.GONE);

                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });


        // The views are looked up once when the dialog is built. The apply handler reads their
        // text only when tapped, so it always sees the latest input.
        final EditText personNum = (EditText) builder.findViewById(R.id.person_num_et);
        final EditText personName = (EditText) builder.findViewById(R.id.person_name_et);
        final EditText personCard = (EditText) builder.findViewById(R.id.person_card_et);
        final EditText personMailbox = (EditText) builder.findViewById(R.id.person_mailbox_et);

        final EditText enterpriseName = (EditText) builder.findViewById(R.id.enterprise_name_et);
        final EditText enterpriseTax = (EditText) builder.findViewById(R.id.enterprise_tax_et);
        final EditText enterpriseMailbox = (EditText) builder.findViewById(R.id.enterprise_mailbox_et);
        final EditText enterpriseNum = (EditText) builder.findViewById(R.id.enterprise_num_et);
        final EditText enterprisePhone = (EditText) builder.findViewById(R.id.enterprise_phone_et);
        final EditText enterpriseAddress = (EditText) builder.findViewById(R.id.enterprise_address_et);
        final EditText enterpriseBank = (EditText) builder.findViewById(R.id.enterprise_bank_et);
        final EditText enterpriseBankNum = (EditText) builder.findViewById(R.id.enterprise_bank_num_et);


        TextView applyForText = (TextView) builder.findViewById(R.id.apply_for);
        applyForText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String personNumText = personNum.getText().toString();
                final String personNameText = personName.getText().toString();
                final String personCardText = personCard.getText().toString();
                final String personMailboxText = personMailbox.getText().toString();

                final String enterpriseNameText = enterpriseName.getText().toString();
                final String enterpriseTaxText = enterpriseTax.getText().toString();
                final String enterpriseMailboxText = enterpriseMailbox.getText().toString();
                final String enterpriseNumText = enterpriseNum.getText().toString();
                final String enterprisePhoneText = enterprisePhone.getText().toString();
                final String enterpriseAddressText = enterpriseAddress.getText().toString();
                final String enterpriseBankText = enterpriseBank.getText().toString();
                final String enterpriseBankNumText = enterpriseBankNum.getText().toString();

                // These four keys are sent for both header types. bill_id, out_trade_no and fee
                // come from the tapped history row.
                HashMap<String, String> map = new HashMap<>();
                map.put("bill_id", item.getBill_id());
                map.put("out_trade_no", item.getTradeno());
                map.put("fee", item.getFee());
                map.put("invoice_type",invoiceType);

                // Besides "1", the literal "企业单位" is also accepted as the enterprise branch. Any
                // other value, including "2", takes the person branch.
                if ("1".equals(headerType) || "企业单位".equals(headerType)) {
                    // Enterprise name, tax id, mailbox and contact number are required. Phone,
                    // address, bank and bank account may be empty and are then sent as empty
                    // strings.
                    if ("".equals(enterpriseNameText) || "".equals(enterpriseTaxText)
                            || "".equals(enterpriseMailboxText) || "".equals(enterpriseNumText)) {
                        showToast("请填写完整的信息!");

                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                        return;
                    }
                    map.put("header_type", headerType);
                    map.put("header_title",enterpriseNameText);
                    map.put("tax_id",enterpriseTaxText);
                    map.put("email",enterpriseMailboxText);
                    // The enterprise contact number goes under "phone", the same key the person
                    // branch uses for personNumText.
                    map.put("phone",enterpriseNumText);
                    map.put("enterprise_phone",enterprisePhoneText);
                    map.put("enterprise_address",enterpriseAddressText);
                    map.put("open_bank",enterpriseBankText);
                    map.put("bank_account",enterpriseBankNumText);


                } else {
                    // The person branch requires number, name and mailbox. The id card is optional
                    // and is sent even when empty.
                    if ("".equals(personNumText) || "".equals(personNameText) || "".equals(personMailboxText)) {
                        showToast("请填写完整的信息!");
                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                        return;
                    }
                    map.put("header_type", headerType);
                    map.put("header_title",personNameText);
                    map.put("email",personMailboxText);
                    map.put("phone",personNumText);
                    map.put("id_card",personCardText);

                }


                showLoadingDialog("申请中...");
                // The form is sent as one JSON object under request code 1177. The loading dialog
                // shown just before is closed in both outcomes.
                HttpRequestUtil.httpRequest(BillsActivity.this, "1177", new Gson().toJson(map), new FailableCallback() {
                    @Override
                    public void onFailed( String errMsg) {
                        showToast("申请失败！" + errMsg);
                        dismissLoadingDialog();
                        // On failure only the invoice dialog closes and the activity stays open,
                        // so the user can pick another bill.
                        builder.dismiss();
                    }

                    @Override
                    public void onSuccess( String s) {
                        showToast("申请成功");
                        dismissLoadingDialog();
                        // On success the whole activity finishes, not just the dialog, so the
                        // history is not shown again here.
                        finish();
                    }
                });




                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });




        builder.show();

    }


    private String headerType = "1";//1.公司；2.个人




    /**
     * Unlike headerType, this field is not reset when a dialog opens. A new dialog sends whatever
     * the previous one last selected until an invoice button is tapped.
     */
    private String invoiceType = "1";//1.普通发票；2.专用发票

    public void onBillItemClick(int position) {
        // The position comes from the adapter's rows, which are built from this same list, so it
        // lies within historyList's range.
        Bills.HistoryBean item = historyList.get(position);
        // Only rows whose type is "12", "13" or "14" open the invoice dialog; taps on any other
        // row do nothing.
        if ("12".equals(item.getType()) || "13".equals(item.getType()) || "14".equals(item.getType())) {
            showInvoiceDialog(BillsActivity.this, item);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }


}
