/*
 * Builds and submits a server-defined form for one sub-project, either creating a new one (tag
 * "add") or editing an existing one (tag "update"). onCreate reads the stored credentials and the
 * intent extras, puts a header view into the RecyclerView, and sets the title and submit action
 * for the tag; loadData then fetches the field list through EditsonHttp and inflates one input row
 * per field into that header. Each row writes what the user enters back into its FieldsBean, so
 * dataBeans is the shared model that add() and modify() later validate and serialize. Fields 0–2
 * are sent as separate commit arguments, and fields 1 and 2 also start an async geocode that fills
 * projectLat/projectLng. The auxiliary user picked in AuxiListActivity comes back through
 * onActivityResult.
 */
package com.galvalor.tong.Activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.EditSonAdapter;
import com.galvalor.tong.Http.EditsonHttp;
import com.galvalor.tong.Model.EditSonCommitModel;
import com.galvalor.tong.Model.EditSonModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.StringUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;
import com.galvalor.tong.picker.AddressPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One screen serves both modes; the tag extra picks the title, the submit method (add or modify)
 * and the load call (addsonlist or execute).
 */
public class EditSonActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TitleBuilder titleBuilder;
    private EditSonAdapter editSonAdapter;
    /**
     * List item passed in by the caller; only its id is read, and only on the update path
     * (loadData and modify), so the add path never reads it.
     */
    private SonlistModel.DataBean dataBean;
    /**
     * userid and token come from ConfigUtils and go into every EditsonHttp request; projectId is
     * the parent project's id, passed as the first commit argument.
     */
    private String userid,token,projectId;
    /**
     * Expected to be "update" or "add"; any other value leaves the title and submit listener unset
     * and makes loadData issue no request.
     */
    private String tag;
    private TextView text_commit;
    /**
     * Starts empty so a commit sends "" when no auxiliary user was loaded or picked; it is set
     * from the loaded record in loadData and replaced in onActivityResult.
     */
    private String auxiliaryUserId="";
    /**
     * Same list instance given to editSonAdapter, so changing it and calling notifyDataSetChanged
     * is enough to refresh the list; onActivityResult clears it before adding a newly picked user.
     */
    private List<EditSonModel.DataBean.AuxiliaryUserBean> auxilist=new ArrayList<>();
    private TextView text_choose;
    /**
     * Container inside the header view; loadData appends one inflated row per server field here,
     * in field order.
     */
    private LinearLayout layout_header;
    /**
     * Single picker shared by every type-7 row; each row's click re-registers the selection
     * callbacks, so a result always goes to the row that was last tapped.
     */
    private AddressPicker addressPicker;
    /**
     * Form model from the server. It stays null until loadData's response arrives, so add() and
     * modify() do nothing if submit is pressed before then.
     */
    private EditSonModel.DataBean dataBeans;
    /**
     * Stay null until a geocode in getLatLng succeeds, and are passed to commit as they are, null
     * included.
     */
    private String projectLat,projectLng;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_editson;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Vertical linear list: the header holds the form rows and the adapter items below it show
        // the auxiliary user.
        recyclerView= (RecyclerView) findViewById(R.id.editson_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Read once here; both values are reused by every request this screen makes.
        userid= ConfigUtils.getString(this,"userId");
        token=ConfigUtils.getString(this,"token");
        dataBean= (SonlistModel.DataBean) getIntent().getSerializableExtra("dataBean");
        projectId=getIntent().getStringExtra("projectId");
        // Inflated with no parent because it is handed to the adapter as its header view instead
        // of being attached to a layout here.
        View view = LayoutInflater.from(this).inflate(R.layout.header_editson, null, false);
        layout_header= (LinearLayout) view.findViewById(R.id.header_editsonlayout);
        text_choose = (TextView) view.findViewById(R.id.editson_choose);
        // Created once so every type-7 row shares the same picker.
        addressPicker=new AddressPicker(this);
        text_commit = (TextView) findViewById(R.id.editson_commit);
        // Opens the auxiliary user list; request code 1 is the code onActivityResult checks for.
        text_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EditSonActivity.this,AuxiListActivity.class);
                startActivityForResult(intent,1);
            }
        });
        // Adapter and header must be set up before loadData runs, because its callbacks add rows
        // to layout_header and call notifyDataSetChanged on this adapter.
        editSonAdapter = new EditSonAdapter(this,auxilist);
        editSonAdapter.setHeaderView(view);
        recyclerView.setAdapter(editSonAdapter);

        tag = getIntent().getStringExtra("tag");
        // Edit mode: the submit button asks for confirmation, then calls modify().
        if(tag.equals("update")){
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText("编辑子项目").setlTV("").setlIV(R.mipmap.back)
                    .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            text_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            // The confirm dialog guards the submit; only its confirm button
                            // triggers modify(), and cancelling sends nothing.
                            new DialogNotify.Builder(EditSonActivity.this)
                                    .content("确定提交当前操作内容吗？").btnCancleName("取消")
                                    .btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                @Override
                                public void onClick() {
                                    modify();
                                }
                            }).build().show();
                }
            });
        }else if(tag.equals("add")){
            // Add mode: same title bar and confirm dialog as edit mode, but confirming calls
            // add().
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText("添加子项目").setlTV("").setlIV(R.mipmap.back)
                    .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            text_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogNotify.Builder(EditSonActivity.this)
                            .content("确定提交当前操作内容吗？").btnCancleName("取消")
                            .btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                        @Override
                        public void onClick() {
                            add();
                        }
                    }).build().show();
                }
            });
        }


        //数据填充
        loadData();
    }

    /**
     * Collects the form into a JSON list and creates the sub-project. Required fields (isNeed 1)
     * must be non-empty; the first empty one shows a toast naming its property and stops the
     * submit. Required fields at any index go into the list, optional ones only from index 3 on,
     * because fields 0–2 are also sent as separate arguments. Example: [name req, location req,
     * address opt, area opt "12"] gives a list of 3 entries (name, location, area) and no entry
     * for the address.
     */
    private void add() {
        if(dataBeans!=null) {
            List<EditSonCommitModel> list = new ArrayList<>();
            // flag and i are declared outside the loop so the checks after it can read whether
            // validation stopped and at which index.
            boolean flag= false;
            int i=-1;

            // At least three fields are needed because commit reads indexes 0, 1 and 2 directly;
            // with fewer fields the list stays empty and nothing is sent.
            if(dataBeans.getFields()!=null&&dataBeans.getFields().size()>=3){
                for (i = 0; i < dataBeans.getFields().size(); i++) {
                    if (dataBeans.getFields().get(i).getIsNeed() == 1) {
                        if (TextUtils.isEmpty(dataBeans.getFields().get(i).getDatavalue())) {
                            ToastUtil.show("请输入"+dataBeans.getFields().get(i).getPropertyName());
                            flag = true;
                            break;
                        }else {
                            EditSonCommitModel model = new EditSonCommitModel();
                            model.setFieldId("" + dataBeans.getFields().get(i).getId());
                            model.setDataValue(dataBeans.getFields().get(i).getDatavalue());
                            list.add(model);
                        }
                    } else if(i>=3){
                        EditSonCommitModel model = new EditSonCommitModel();
                        model.setFieldId("" + dataBeans.getFields().get(i).getId());
                        model.setDataValue(dataBeans.getFields().get(i).getDatavalue());
                        list.add(model);
                    }
                }
            }
            // Submit only when no required field was empty and at least one entry was collected.
            if(!flag&&list.size() > 0) {
                String json=new Gson().toJson(list);
                // An empty id is passed here, where modify() passes the edited item's id; userid
                // and token are the same in both.
                new EditsonHttp("",userid,token){
                    @Override
                    public void oncommit(SignModel signModel) {
                        super.oncommit(signModel);
                        // Code 0 shows the server message and closes the screen, 401 logs the user
                        // out, and any other code is shown as a toast through onFail.
                        if(signModel.getCode()==0){
                            ToastUtil.show(signModel.getMessage());
                            finish();
                        }else if(signModel.getCode()==401){
                            logout();
                        } else{
                            onFail(signModel.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtil.show(msg);
                    }
                }.commit(projectId, TextUtils.isEmpty(dataBeans.getFields().get(0).getDatavalue())?"":dataBeans.getFields().get(0).getDatavalue() ,TextUtils.isEmpty(dataBeans.getFields().get(1).getDatavalue())?"":dataBeans.getFields().get(1).getDatavalue(),TextUtils.isEmpty(dataBeans.getFields().get(2).getDatavalue())?"":dataBeans.getFields().get(2).getDatavalue(),projectLat,projectLng,auxiliaryUserId,json);

            }else if(!flag&&i>=0&&i<dataBeans.getFields().size()) {
                ToastUtil.show("请输入"+dataBeans.getFields().get(i).getPropertyName());
            }
        }
    }

    /**
     * Same validation and list building as add(), but the request carries dataBean's id so the
     * existing sub-project is targeted; dataBean must have been passed in the intent.
     */
    private void modify() {
        if(dataBeans!=null) {
            List<EditSonCommitModel> list = new ArrayList<>();
            boolean flag= false;
            int i=-1;

            // As in add(), three or more fields are needed because indexes 0–2 are read directly
            // in the commit call.
            if(dataBeans.getFields()!=null&&dataBeans.getFields().size()>=3){
                for (i = 0; i < dataBeans.getFields().size(); i++) {
                    if (dataBeans.getFields().get(i).getIsNeed() == 1) {
                        if (TextUtils.isEmpty(dataBeans.getFields().get(i).getDatavalue())) {
                            ToastUtil.show("请输入"+dataBeans.getFields().get(i).getPropertyName());
                            flag = true;
                            break;
                        }else {
                            EditSonCommitModel model = new EditSonCommitModel();
                            model.setFieldId("" + dataBeans.getFields().get(i).getId());
                            model.setDataValue(dataBeans.getFields().get(i).getDatavalue());
                            list.add(model);
                        }
                    } else if(i>=3){
                        EditSonCommitModel model = new EditSonCommitModel();
                        model.setFieldId("" + dataBeans.getFields().get(i).getId());
                        model.setDataValue(dataBeans.getFields().get(i).getDatavalue());
                        list.add(model);
                    }
                }
            }
            if(!flag&&list.size() > 0) {
                String json=new Gson().toJson(list);
                // Uses the edited item's id, so dataBean must be non-null on this path.
                new EditsonHttp(dataBean.getId()+"",userid,token){
                    @Override
                    public void oncommit(SignModel signModel) {
                        super.oncommit(signModel);
                        // Same result handling as add(): 0 closes the screen, 401 logs out,
                        // anything else goes to onFail.
                        if(signModel.getCode()==0){
                            ToastUtil.show(signModel.getMessage());
                            finish();
                        }else if(signModel.getCode()==401){
                            logout();
                        } else{
                            onFail(signModel.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtil.show(msg);
                    }
                }.commit(projectId, TextUtils.isEmpty(dataBeans.getFields().get(0).getDatavalue())?"":dataBeans.getFields().get(0).getDatavalue() ,TextUtils.isEmpty(dataBeans.getFields().get(1).getDatavalue())?"":dataBeans.getFields().get(1).getDatavalue(),TextUtils.isEmpty(dataBeans.getFields().get(2).getDatavalue())?"":dataBeans.getFields().get(2).getDatavalue(),projectLat,projectLng,auxiliaryUserId,json);

            }else if(!flag&&i>=0&&i<dataBeans.getFields().size()) {
                    ToastUtil.show("请输入"+dataBeans.getFields().get(i).getPropertyName());
            }}
    }

    /**
     * Fetches the field definitions and builds one row per field. Update mode calls execute() with
     * the item's id and fills rows from the saved record; add mode calls addsonlist() with an
     * empty id and leaves the rows empty.
     */
    private void loadData() {
        if(tag.equals("update")){
            new EditsonHttp(dataBean.getId()+"",userid,token){
                @Override
                public void oneditson(EditSonModel editSonModel) {
                    super.oneditson(editSonModel);
                    if(editSonModel.getCode()==0){
                        // Assigned before any row is built, because every text watcher below reads
                        // dataBeans.getFields() to check fields 1 and 2.
                        dataBeans = editSonModel.getData();
                        EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUser = dataBeans.getAuxiliaryUser();
                        EditSonModel.DataBean.MiitSubprojectBean miitSubproject = dataBeans.getMiitSubproject();
                        if(auxiliaryUser!=null){
                            // Keeps the existing auxiliary user's id so a modify without picking
                            // again sends it unchanged.
                            auxiliaryUserId=auxiliaryUser.getId()+"";
                        }
                        List<EditSonModel.DataBean.FieldsBean> fields = dataBeans.getFields();
                        if(fields!=null&&fields.size()>0) {
                            // Row counter; positions 0, 1 and 2 are filled from miitSubproject
                            // instead of from the field's own value.
                            int i=0;
                            for (EditSonModel.DataBean.FieldsBean fieldsbean : fields) {
                                // Layout by type: type 2 uses header_itemsonedit2, types 5, 6 and
                                // 7 use header_itemsonedit3, and every other type keeps the
                                // default header_itemsonedit.
                                View header_edit = LayoutInflater.from(EditSonActivity.this).inflate(R.layout.header_itemsonedit, null, false);
                                if(fieldsbean.getPropertyType()==2){
                                    header_edit = LayoutInflater.from(EditSonActivity.this).inflate(R.layout.header_itemsonedit2, null, false);
                                }else if(fieldsbean.getPropertyType()==5||fieldsbean.getPropertyType()==6||fieldsbean.getPropertyType()==7){
                                    header_edit = LayoutInflater.from(EditSonActivity.this).inflate(R.layout.header_itemsonedit3, null, false);
                                }
                                TextView text_name = (TextView) header_edit.findViewById(R.id.itemson_sonname);
                                //选择
                                TextView tv = (TextView) header_edit.findViewById(R.id.itemson_sontext);
                                //必填
                                TextView textView = (TextView) header_edit.findViewById(R.id.itemson_xing);
                                //输入框
                                EditText edit = (EditText) header_edit.findViewById(R.id.itemson_sonedit);
                                text_name.setText(fieldsbean.getPropertyName()+":");
                                // Hints get a suffix only when isNeed is 1, matching the fields
                                // that add()/modify() reject when empty.
                                String hint="请输入"+fieldsbean.getPropertyName();
                                if(fieldsbean.getIsNeed()==1){
                                    hint+="（必填）";
                                }
                                String buttonHint="请选择"+fieldsbean.getPropertyName();
                                if(fieldsbean.getIsNeed()==1){
                                    buttonHint+="（必填）";
                                }
                                edit.setHint(hint);
                                tv.setHint(buttonHint);
                                // Types 1 and 2 are free-text rows; the EditText is shown, the
                                // picker text is hidden, and the length is capped at the field's
                                // getLength().
                                if(fieldsbean.getPropertyType()==1||fieldsbean.getPropertyType()==2) {
                                    edit.setVisibility(View.VISIBLE);tv.setVisibility(View.GONE);
                                    edit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                                    edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldsbean.getLength())});
                                    edit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Stores each edit in the model, then geocodes once
                                            // fields 1 and 2 are both non-empty. This runs on
                                            // every change to any text row, each call is async,
                                            // and whichever response arrives last sets the
                                            // coordinates.
                                            fieldsbean.setDatavalue(s.toString());
                                            if(TextUtils.isEmpty(dataBeans.getFields().get(1).getDatavalue())||TextUtils.isEmpty(dataBeans.getFields().get(2).getDatavalue())){}else{
                                                getLatLng(dataBeans.getFields().get(1).getDatavalue(),dataBeans.getFields().get(2).getDatavalue());
                                            }
                                        }
                                    });
                                }else if(fieldsbean.getPropertyType()==3){
                                    edit.setVisibility(View.VISIBLE);tv.setVisibility(View.GONE);
                                    // Type 3 is a decimal number; its watcher trims input that
                                    // StringUtils.isOnlyPointNumber rejects.
                                    edit.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                                    edit.addTextChangedListener(new TextWatcher() {
                                        private int selectionStart;
                                        private int selectionEnd;
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            try {
                                                selectionStart = edit.getSelectionStart();
                                                selectionEnd = edit.getSelectionEnd();
                                                // When the check fails, the character just before
                                                // the cursor is removed. Example: "5.123" with the
                                                // cursor at 5 gives delete(4, 5), leaving "5.12".
                                                if(!StringUtils.isOnlyPointNumber(editable.toString(),3,10)){
                                                    editable.delete(selectionStart - 1, selectionEnd);
                                                    // setText runs this watcher again with the shortened
                                                    // text, and setSelection then puts the cursor at the
                                                    // end.
                                                    edit.setText(editable.toString());
                                                    edit.setSelection(editable.length());

                                                }
                                            } catch (Exception e) {
                                            }finally {
                                                // Runs even when the try block throws, so the model
                                                // always gets the text as it stands after any
                                                // trimming.
                                                fieldsbean.setDatavalue(editable.toString());}
                                        }
                                    });
                                }else if(fieldsbean.getPropertyType()==4){
                                    edit.setVisibility(View.VISIBLE);tv.setVisibility(View.GONE);
                                    // Type 4 is a whole number limited to 10 characters; every
                                    // change is copied into the model.
                                    edit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                                    edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                                    edit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            fieldsbean.setDatavalue(s.toString());
                                        }
                                    });
                                }
                                else if(fieldsbean.getPropertyType()==5) {
                                    // Type 5 is a date: tapping opens the date picker, and this
                                    // watcher copies the picked text into the model.
                                    edit.setVisibility(View.GONE);tv.setVisibility(View.VISIBLE);
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setDayIntoView((TextView) v);
                                        }
                                    });
                                    tv.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            fieldsbean.setDatavalue(s.toString());
                                        }
                                    });
                                }else if(fieldsbean.getPropertyType()==6){
                                    // Type 6 is a time of day: tapping opens the time picker, and
                                    // the picked text is copied into the model.
                                    edit.setVisibility(View.GONE);tv.setVisibility(View.VISIBLE);
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setTimeIntoView((TextView) v);
                                        }
                                    });
                                    tv.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            fieldsbean.setDatavalue(s.toString());
                                        }
                                    });
                                }else if(fieldsbean.getPropertyType()==7){
                                    // Type 7 is an address. The picker returns a display text for
                                    // the view and a separate value for the model through
                                    // setValue; this view has no text watcher, so the model only
                                    // changes through setValue.
                                    edit.setVisibility(View.GONE);tv.setVisibility(View.VISIBLE);
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            addressPicker.setOnOpstionsSelect(new AddressPicker.OnOpstionsSelect() {
                                                @Override
                                                public void setText(String text) {
                                                    tv.setText(text);
                                                }

                                                @Override
                                                public void setValue(String value) {
                                                    fieldsbean.setDatavalue(value);
                                                }
                                            });
                                            addressPicker.showPickerView();
                                        }
                                    });
                                }
                                // Pre-fills only when there are at least three fields. Row 0 gets
                                // the project name, row 1 the location, row 2 the address, and
                                // later rows get their own saved value. setText calls the watchers
                                // set above, so those values are written back into the model. By
                                // row 2, field 1 is already set, so row 2's setText can start a
                                // geocode for a loaded record.
                                if(fields.size()>=3) {
                                    if(i==0){
                                        edit.setText(miitSubproject.getProjectName());
                                    }else if(i==1){
                                        // An empty location puts a placeholder string into the
                                        // view as text, not as a hint; otherwise the stored
                                        // location is shown as the picker's display string.
                                        tv.setText(TextUtils.isEmpty(miitSubproject.getLocation())?"请输入":new AddressPicker(EditSonActivity.this).getAddressString(miitSubproject.getLocation()));
                                        // Runs after setText so that, if this row's view has a
                                        // watcher, the raw location replaces whatever display text
                                        // the watcher just stored.
                                        dataBeans.getFields().get(1).setDatavalue(miitSubproject.getLocation());
                                    }else if(i==2){
                                        edit.setText(miitSubproject.getAddress());
                                    }else{
                                        // For type-7 rows both views get the display string so
                                        // whichever is visible shows it; neither has a watcher, so
                                        // the model keeps the raw stored value.
                                        if(fieldsbean.getPropertyType()==7){
                                            edit.setText( new AddressPicker(mContext).getAddressString(fieldsbean.getDatavalue()) );
                                            tv.setText( new AddressPicker(mContext).getAddressString(fieldsbean.getDatavalue()) );
                                        }else {
                                            edit.setText(fieldsbean.getDatavalue());
                                            tv.setText(fieldsbean.getDatavalue());
                                        }
                                    }

                                }
                                // Rows are appended in field order, so a row's on-screen position
                                // matches its index in dataBeans.getFields().
                                layout_header.addView(header_edit);
                                i++;
                            }
                        }
                        // Adds the loaded auxiliary user to the adapter list, then refreshes once
                        // after all rows are in place.
                        if(auxiliaryUser!=null){
                            auxilist.add(auxiliaryUser);
                        }
                        editSonAdapter.notifyDataSetChanged();
                    }else if(editSonModel.getCode()==401){
                        logout();
                    } else{
                        onFail(editSonModel.getMessage());
                    }
                }
                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    ToastUtil.show(msg);
                }
            }.execute();
        }else if(tag.equals("add")){
            // Add mode asks for an empty form; the response's field list builds the rows, and no
            // row is pre-filled.
            new EditsonHttp("",userid,token){
                @Override
                public void oneditson(EditSonModel editSonModel) {
                    super.oneditson(editSonModel);
                        if(editSonModel.getCode()==0){
                        dataBeans = editSonModel.getData();
                        dataBeans.getAuxiliaryUser();
                        dataBeans.getMiitSubproject();
                        List<EditSonModel.DataBean.FieldsBean> fields = dataBeans.getFields();
                        if(fields!=null&&fields.size()>0) {
                            // Index loop with the same row-building rules as update mode, but with
                            // no pre-fill step, so each row starts empty and only user input fills
                            // the model.
                            for (int i=0;i<fields.size();i++) {
                                EditSonModel.DataBean.FieldsBean fieldsbean = fields.get(i);
                                View header_edit = LayoutInflater.from(EditSonActivity.this).inflate(R.layout.header_itemsonedit, null, false);
                                if(fieldsbean.getPropertyType()==2){
                                    header_edit = LayoutInflater.from(EditSonActivity.this).inflate(R.layout.header_itemsonedit2, null, false);
                                }else if(fieldsbean.getPropertyType()==5||fieldsbean.getPropertyType()==6||fieldsbean.getPropertyType()==7){
                                    header_edit = LayoutInflater.from(EditSonActivity.this).inflate(R.layout.header_itemsonedit3, null, false);
                                }
                                TextView text_name = (TextView) header_edit.findViewById(R.id.itemson_sonname);
                                //必填
                                TextView textView = (TextView) header_edit.findViewById(R.id.itemson_xing);
                                //输入框
                                EditText edit = (EditText) header_edit.findViewById(R.id.itemson_sonedit);
                                //选择
                                TextView tv = (TextView) header_edit.findViewById(R.id.itemson_sontext);
                                text_name.setText(fieldsbean.getPropertyName()+":");
                                String hint="请输入"+fieldsbean.getPropertyName();
                                if(fieldsbean.getIsNeed()==1){
                                    hint+="（必填）";
                                }
                                String buttonHint="请选择"+fieldsbean.getPropertyName();
                                if(fieldsbean.getIsNeed()==1){
                                    buttonHint+="（必填）";
                                }
                                edit.setHint(hint);
                                tv.setHint(buttonHint);
                                if(fieldsbean.getPropertyType()==1||fieldsbean.getPropertyType()==2) {
                                    edit.setVisibility(View.VISIBLE);tv.setVisibility(View.GONE);
                                    edit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                                    edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldsbean.getLength())});
                                    edit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Same write-back and geocode trigger as in update
                                            // mode: once fields 1 and 2 both have values, each
                                            // later edit to any text row starts a new lookup.
                                            fieldsbean.setDatavalue(s.toString());
                                            if(TextUtils.isEmpty(dataBeans.getFields().get(1).getDatavalue())||TextUtils.isEmpty(dataBeans.getFields().get(2).getDatavalue())){}else{
                                                getLatLng(dataBeans.getFields().get(1).getDatavalue(),dataBeans.getFields().get(2).getDatavalue());
                                            }
                                        }
                                    });
                                }else if(fieldsbean.getPropertyType()==3){
                                    edit.setVisibility(View.VISIBLE);tv.setVisibility(View.GONE);
                                    edit.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                                    edit.addTextChangedListener(new TextWatcher() {
                                        private int selectionStart;
                                        private int selectionEnd;
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            try {
                                                selectionStart = edit.getSelectionStart();
                                                selectionEnd = edit.getSelectionEnd();
                                                // Same trimming rule as update mode: a rejected edit
                                                // loses the character before the cursor, and the
                                                // text is then reset with the cursor at the end.
                                                if(!StringUtils.isOnlyPointNumber(editable.toString(),3,10)){
                                                    editable.delete(selectionStart - 1, selectionEnd);
                                                    edit.setText(editable.toString());
                                                    edit.setSelection(editable.length());

                                                }
                                            } catch (Exception e) {
                                            }finally {
                                                // The model is updated here whether or not the trim
                                                // above threw.
                                                fieldsbean.setDatavalue(editable.toString());}
                                        }
                                    });

                                }else if(fieldsbean.getPropertyType()==4){
                                    edit.setVisibility(View.VISIBLE);tv.setVisibility(View.GONE);
                                    edit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                                    edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                                    edit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            fieldsbean.setDatavalue(s.toString());
                                        }
                                    });
                                }
                                else if(fieldsbean.getPropertyType()==5) {
                                    edit.setVisibility(View.GONE);tv.setVisibility(View.VISIBLE);
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setDayIntoView((TextView) v);
                                        }
                                    });
                                    tv.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            fieldsbean.setDatavalue(s.toString());
                                        }
                                    });
                                }else if(fieldsbean.getPropertyType()==6){
                                    edit.setVisibility(View.GONE);tv.setVisibility(View.VISIBLE);
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setTimeIntoView((TextView) v);
                                        }
                                    });tv.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            fieldsbean.setDatavalue(s.toString());
                                        }
                                    });
                                }else if(fieldsbean.getPropertyType()==7){
                                    edit.setVisibility(View.GONE);tv.setVisibility(View.VISIBLE);
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Callbacks are re-registered on every tap so the
                                            // shared picker writes into this row's view and this
                                            // row's model.
                                            addressPicker.setOnOpstionsSelect(new AddressPicker.OnOpstionsSelect() {
                                                @Override
                                                public void setText(String text) {
                                                    tv.setText(text);
                                                }

                                                @Override
                                                public void setValue(String value) {
                                                    fieldsbean.setDatavalue(value);
                                                }
                                            });
                                            addressPicker.showPickerView();
                                        }
                                    });
                                }
                                // No pre-fill step follows in add mode; the row is attached as it
                                // was built.
                                layout_header.addView(header_edit);
                            }
                            // Refreshes the adapter only when at least one field arrived; an empty
                            // field list leaves the screen unchanged.
                            editSonAdapter.notifyDataSetChanged();
                        }
                        }else if(editSonModel.getCode()==401){
                            logout();
                        } else{
                            onFail(editSonModel.getMessage());
                        }
                }
                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    ToastUtil.show(msg);
                }
            }.addsonlist();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==2){
            EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUserBean = (EditSonModel.DataBean.AuxiliaryUserBean) data.getSerializableExtra("auxiliaryUserBean");
            if(auxiliaryUserBean!=null){
                auxiliaryUserId=auxiliaryUserBean.getId()+"";
                auxilist.clear();
                auxilist.add(auxiliaryUserBean);
                editSonAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Date picker for type-5 rows. Empty text opens it at its default date. Otherwise the text is
     * split on "-" into year, month and day; the month is lowered by 1 because Calendar months
     * start at 0, so a month part of 7 becomes index 6. If parsing fails, all three parseInt calls
     * run before set, so the Calendar keeps the current date.
     */
    private void setDayIntoView(final TextView timeIntoView) {
        if(TextUtils.isEmpty(timeIntoView.getText().toString())){
            TimePickerView pickerView = new TimePickerView.Builder(this,new TimePickerView.OnTimeSelectListener() {
                private int ages;

                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                    timeIntoView.setText(time);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setSubmitText("确定").setCancelText("取消")
                    .setSubCalSize(18).setOutSideCancelable(true)
                    .isCyclic(false).build();
            pickerView.show();
        }else {
            String time = timeIntoView.getText().toString();
            Calendar instance = Calendar.getInstance();
            try {
                String[] split = time.split("-");
                instance.set(Integer.parseInt(split[0]), Integer.parseInt(split[1])-1, Integer.parseInt(split[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TimePickerView pickerView = new TimePickerView.Builder(this,new TimePickerView.OnTimeSelectListener() {
                private int ages;

                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                    // Writing the picked date into the view runs the row's text watcher, which
                    // copies the date into the model.
                    timeIntoView.setText(time);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setDate(instance)
                    .setSubmitText("确定").setCancelText("取消")
                    .setSubCalSize(18).setOutSideCancelable(true)
                    .isCyclic(false).build();
            pickerView.show();
        }
    }
    /**
     * Time picker for type-6 rows, built like setDayIntoView but splitting on ":" and setting each
     * part separately. A failure partway keeps the parts already set: "08:30" sets hour 8 and
     * minute 30, then reading the third part throws, so the seconds stay at their current value.
     */
    private void setTimeIntoView(final TextView timeIntoView) {
        if(TextUtils.isEmpty(timeIntoView.getText().toString())){
            TimePickerView pickerView = new TimePickerView.Builder(this,new TimePickerView.OnTimeSelectListener() {
                private int ages;

                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = TimeUtils.date2String(date, "HH:mm:ss");
                    timeIntoView.setText(time);
                }
            }).setType(new boolean[]{false, false, false, true, true, true})
                    .setLabel("", "", "", "时", "分", "秒")
                    .setSubmitText("确定").setCancelText("取消")
                    .setSubCalSize(18).setOutSideCancelable(true)
                    .isCyclic(false).build();
            pickerView.show();
        }else {
            String time = timeIntoView.getText().toString();
            Calendar instance = Calendar.getInstance();
            try {
                String[] split = time.split(":");
                instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                instance.set(Calendar.MINUTE, Integer.parseInt(split[1]));
                instance.set(Calendar.SECOND, Integer.parseInt(split[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TimePickerView pickerView = new TimePickerView.Builder(this,new TimePickerView.OnTimeSelectListener() {
                private int ages;

                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = TimeUtils.date2String(date, "HH:mm:ss");
                    // The picked time goes into the view as HH:mm:ss, and the row's watcher then
                    // copies it into the model.
                    timeIntoView.setText(time);
                }
            }).setType(new boolean[]{false, false, false, true, true, true})
                    .setLabel("", "", "", "时", "分", "秒")
                    .setDate(instance)
                    .setSubmitText("确定").setCancelText("取消")
                    .setSubCalSize(18).setOutSideCancelable(true)
                    .isCyclic(false).build();
            pickerView.show();
        }
    }
    /**
     * Looks up coordinates for the address in pro. The location value is turned into its display
     * string, and the part before the first "-" is used as the city. The lookup is async and only
     * its callback changes projectLat/projectLng. Example: a display string "A-B-C" gives city
     * "A".
     */
    private void getLatLng(String location,String pro) {
        String cityString = new AddressPicker(this).getAddressString(location);
        String[] split = cityString.split("-");
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // A null or empty result list leaves the previous coordinates unchanged; otherwise
                // only the first match is used.
                if (geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                    //取第一个结果
                    projectLat = String.valueOf(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude());
                    projectLng = String.valueOf(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude());
                    Log.i("getLatLngPoint", projectLat + "," + projectLng);
                }
            }
        });
        // Searches for the address text within the city taken from the display string.
        GeocodeQuery address = new GeocodeQuery(pro,split[0]);
        geocodeSearch.getFromLocationNameAsyn(address);
    }

}
