/*
 * Shows the appeal items of one form for review, lets the reviewer open each item, and submits all
 * decisions in one request. initView reads formId and version from the arguments that
 * startFragment sets, connects the list, and loads the items from the server. Tapping an item
 * opens AppealDetailActivity with request code 1001. That screen saves its decision under the
 * preference key "appeal-<item id>" and returns the id and status, and onActivityResult marks the
 * matching item. On submit, the saved decisions of every item with a non-zero audit status are
 * sent as one JSON array and cleared after a success code, then an event is posted and the host
 * activity finishes.
 */
package com.galvalor.tong.Activity.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.AddreportVioHolder;
import com.galvalor.tong.Adapter.ItemClickListener;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Fragment.WorkFragment;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AppealDetailModel;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.Model.RecDeModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppealAuditFragment extends BaseFragment implements View.OnClickListener {
    private String formId;
    RecyclerView rv_list;
    private String version;
    private AppealAdapter appealAdapter;
    private TextView tv_person;
    private TextView tv_unit;
    /**
     * This list is only cleared and refilled, never reassigned, so the instance handed to the
     * adapter in initView stays the one the fragment updates.
     */
    private List<AddCheckEchoModel.Substance> substances = new ArrayList<>();

    /**
     * The bundle keys must match the ones initView reads back; a fragment created without this
     * factory has no arguments, and getArguments() would be null there.
     */
    public static AppealAuditFragment startFragment(String formId, String version) {
        AppealAuditFragment fragment = new AppealAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("formId", formId);
        bundle.putString("version", version);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        formId = getArguments().getString("formId");
        version = getArguments().getString("version");
        appealAdapter = new AppealAdapter(mActivity, substances);
        // Set before any click can happen, because onItemClick forwards this formId to the detail
        // screen.
        appealAdapter.formId = formId;
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_list.setAdapter(appealAdapter);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_person = (TextView) view.findViewById(R.id.tv_person);
        tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        // Runs last because the response callback writes to tv_person, tv_unit and the adapter,
        // which must all exist by then.
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // String.valueOf turns a missing argument into the text "null" rather than leaving the
        // field out.
        map.put("formId", String.valueOf(formId));
        map.put("version", String.valueOf(version));
        HttpUtils.post(mActivity, UrlCollection.toAuditAppealInfo(), map, AppealDetailModel.class, new HttpUtils.ResultCallback<AppealDetailModel>() {
            @Override
            public void onSuccess(AppealDetailModel model) {
                if (model.getCode() == 0) {
                    tv_person.setText(model.getData().getCheckUserName());
                    // The unit label comes from the first item only; with an empty list get(0)
                    // throws, the catch leaves the label unchanged, and the list below still
                    // refreshes.
                    try{
                        tv_unit.setText(model.getData().getSubstances().get(0).getUnitName());
                    }catch (Exception e){
                    }
                    substances.clear();
                    substances.addAll(model.getData().getSubstances());
                    appealAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code onItemClick uses. The detail screen's back arrow calls finish
        // without setResult, so data arrives null and nothing changes.
        if (requestCode == 1001 && data != null) {
            int id = data.getIntExtra("id", -1);
            String status = data.getStringExtra("result");
            for (int i = 0; i < substances.size(); i++) {
                // Example: the detail screen returns id 42 with result "7"; item 42 gets audit
                // status 7, and the adapter then shows its pass label.
                if (substances.get(i).getId() == id) {
                    substances.get(i).setAuditStatus(Integer.parseInt(status));
                    break;
                }
            }
            appealAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            boolean flag = false;
            List<RecDeModel> recDeModels = new ArrayList<>();
            for (AddCheckEchoModel.Substance substance : substances) {
                // An audit status of 0 means no decision. Any other status counts as decided, and
                // its record is read back from the key the detail screen wrote.
                if (substance.getAuditStatus() != 0) {
                    flag = true;
                    String data = ConfigUtils.getString(mActivity, "appeal-" + substance.getId(), "");
                    recDeModels.add((new Gson()).fromJson(data, RecDeModel.class));
                }
            }
            // If no item is decided, a toast asks for at least one audit and nothing is sent.
            if (!flag) {
                ToastUtil.show("请至少填写一个申诉审核后提交");
                return;
            }
            // The whole list is serialized into one "audits" form field, so the server gets every
            // decision in a single call.
            String str = new Gson().toJson(recDeModels);
            Map<String, String> map = new HashMap<>();
            map.put("audits", str);
            HttpUtils.post(mActivity, UrlCollection.appealAudit(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel model) {
                    // 401 logs the user out; any other non-zero code is ignored and the saved
                    // decisions are kept.
                    if (model.getCode() == 401) {
                        mActivity.logout();
                    } else if (model.getCode() == 0) {
                        // Blanking the saved records stops the detail screen from pre-filling an
                        // old remark the next time, because getData2 there reads the same keys.
                        for (AddCheckEchoModel.Substance substance : substances) {
                            if (substance.getAuditStatus() != 0) {
                                ConfigUtils.setString(mActivity, "appeal-" + substance.getId(), "");
                            }
                        }
                        ToastUtil.show("提交成功");
                        // Notifies EventBus subscribers of WorkFragment.Event before the host
                        // screen closes.
                        EventBus.getDefault().post(new WorkFragment.Event());
                        mActivity.finish();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appeal_audit;
    }

    /**
     * Renders each appeal item with the shared AddreportVioHolder layout and passes itself to the
     * holder as its ItemClickListener, so row taps reach onItemClick.
     */
    public static class AppealAdapter extends BaseRecyclerAdapter<AddCheckEchoModel.Substance> implements ItemClickListener {


        public String formId;

        public AppealAdapter(Activity activity, List<AddCheckEchoModel.Substance> list) {
            super(activity, list);
        }

        private boolean isHistory = true;

        public void setHistory(boolean history) {
            isHistory = history;
        }

        @Override
        protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
            final AddCheckEchoModel.Substance substance = mDatas.get(position);
            final AddreportVioHolder addreportVioHolder = (AddreportVioHolder) holder;
            // Type 1 gets the action icon; every other type gets the entity icon.
            if (substance.getType() == 1) {
                addreportVioHolder.iv_type.setImageResource(R.drawable.action);
            } else {
                addreportVioHolder.iv_type.setImageResource(R.drawable.enity);

            }
            addreportVioHolder.iv_edit.setVisibility(View.VISIBLE);
            addreportVioHolder.iv_edit.setImageResource(R.mipmap.icon_shensu);
            addreportVioHolder.tv_time.setVisibility(View.GONE);
            addreportVioHolder.img_click.setVisibility(View.VISIBLE);
            // The check image follows the item's isedit flag. The click listener flips both the
            // flag on the model and the image at once, so no rebind is needed.
            if (substance.isIsedit()) {
                addreportVioHolder.img_click.setImageResource(R.drawable.check_click);

            } else {
                addreportVioHolder.img_click.setImageResource(R.drawable.check_normal);
            }
            addreportVioHolder.img_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (substance.isIsedit()) {
                        substance.setIsedit(false);
                        addreportVioHolder.img_click.setImageResource(R.drawable.check_normal);
                    } else {
                        substance.setIsedit(true);
                        addreportVioHolder.img_click.setImageResource(R.drawable.check_click);
                    }
                }
            });
            // Status 0 hides the label, 7 shows the pass text and 6 shows the reject text. Any
            // other value leaves the label as this recycled holder last showed it.
            if (substance.getAuditStatus() == 0) {
                addreportVioHolder.status2.setVisibility(View.GONE);
            } else if (substance.getAuditStatus() == 7) {
                addreportVioHolder.status2.setVisibility(View.VISIBLE);
                addreportVioHolder.status2.setText("通过");
                addreportVioHolder.status2.setTextColor(mContext.getResources().getColor(R.color.bar));
            } else if (substance.getAuditStatus() == 6) {
                addreportVioHolder.status2.setVisibility(View.VISIBLE);
                addreportVioHolder.status2.setText("驳回");
                addreportVioHolder.status2.setTextColor(mContext.getResources().getColor(R.color.register_xing));
            }
            // The description is preferred; when it is empty or null, the check content is shown
            // instead.
            if (!TextUtils.isEmpty(substance.getDescr())) {
                addreportVioHolder.tv_name.setText(substance.getDescr());
            } else {
                addreportVioHolder.tv_name.setText(substance.getCheckContent());
            }
            addreportVioHolder.img_click.setVisibility(View.GONE);

        }

        @Override
        protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
            // The holder gets this adapter as its click listener; that link is how onItemClick is
            // reached.
            View view = mInflater.inflate(R.layout.item_addreportvio, null, false);
            return new AddreportVioHolder(view, this);
        }


        @Override
        public void setClickListener(ClickListener clickListener) {


        }

        @Override
        public void onItemClick(View v, int position) {


            // Opens the detail screen for the tapped item with request code 1001, the code the
            // fragment's onActivityResult checks.
            AddCheckEchoModel.Substance substance = mDatas.get(position);

            AppealDetailActivity.startActivityForResult(mContext,  substance, formId,1001);


        }

        @Override
        public void onItemLongClick(View view, int postion) {

        }
    }


}
