/*
 * Shows the full text of one standard, or one strip item, in a WebView, with a right-hand drawer
 * that lists the document's section titles. The "type" extra picks the mode: 0 loads a standard by
 * the "id" extra, and any other value loads the serialized "dataBean" strip record. Each mode asks
 * the server when the network is connected and reads the local SQLite store otherwise. It then
 * loads an HTML header plus the body into the WebView and parses the content code as a JSON array
 * whose "title" values fill the drawer. Tapping a drawer entry searches the page for that title,
 * and a search term passed in at launch is highlighted once loading finishes.
 */
package com.galvalor.tong.Activity.Standard;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.StandardDetailAdapter;
import com.galvalor.tong.Adapter.TextAdapter;
import com.galvalor.tong.Http.GetStandardSpecificationInfoHttp;
import com.galvalor.tong.Model.GetStandardSpecificationInfoModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.Constant;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.offline.OfflineHelper;
import com.galvalor.tong.offline.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//标准规范详情
public class StandardDetailActivity extends BaseActivity implements TextAdapter.OnClickListener {

    private TitleBuilder titleBuilder;
    /**
     * Standard id from the "id" extra, used only when type is 0; the offline branch parses it with
     * Integer.parseInt, so there it must be a decimal integer string.
     */
    private String id;
    private WebView webView;
    private ListView mListView;
    private TextView tv_name, tv_type;
    private Context mContext;
    private StandardDetailAdapter mAdapter;
    private ArrayList<GetStandardSpecificationInfoModel.Bean.Bean2> beans = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private TextView text_typename;
    /**
     * Mode from the "type" extra, defaulting to 0: 0 shows a standard looked up by id, and any
     * other value shows the strip record in dataBean.
     */
    private int type = 0;
    /**
     * Strip record from the "dataBean" extra; loadData2 takes its standard id and its own id from
     * it, so it must be present whenever type is not 0.
     */
    private StripListModel.DataBean dataBean;
    /**
     * Term from the "search" extra that the page highlights after loading; it stays null when the
     * screen is opened from the list.
     */
    private String search;
    private ListView right;
    private TextAdapter textAdapter;
    /**
     * Drawer entries in the order their objects appear in the content-code JSON array; each
     * successful load appends to this list and does not clear it first.
     */
    private List<String> stringList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_standard_detail;
    }


    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        id = getIntent().getStringExtra("id");
        webView = findViewById(R.id.webview);
        // From API 21 on, a WebView blocks http resources inside a page unless mixed content is
        // allowed, so this setting lets http images and scripts in the standard's HTML load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Network images must not be blocked, because the standard bodies can reference remote
        // pictures.
        webView.getSettings().setBlockNetworkImage(false);
        //搜索高亮
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Highlights every occurrence of the term passed in from the search screen once
                // the page has loaded; an empty or missing term highlights nothing.
                if (newProgress == 100 && !TextUtils.isEmpty(search)) {
                    view.findAllAsync(search);
                }
            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        right = findViewById(R.id.lv_right);
        // These extras are read here, before initAfterSetContentView, which branches on type and
        // then uses id or dataBean.
        type = getIntent().getIntExtra("type", 0);
        dataBean = (StripListModel.DataBean) getIntent().getSerializableExtra("dataBean");
        search = getIntent().getStringExtra("search");


    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // A type of 0 gives the standard screen; any other value gives the strip screen, which
        // differs only in its title and in calling loadData2 instead of
        // getStandardSpecificationInfo.
        if (type == 0) {

            titleBuilder.setTitleText("标准详情").setlTV("").setlIV(R.mipmap.back).setrTV("目录").setrIV(-1)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            toggleRightSliding();
                        }
                    });

            //标准规范数据初始化
            getStandardSpecificationInfo();
        } else {
            titleBuilder.setTitleText("强条详情").setlTV("").setlIV(R.mipmap.back).setrTV("目录").setrIV(-1)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            toggleRightSliding();
                        }
                    });
            //强条数据初始化
            loadData2();
        }
    }

    /**
     * Opens the table-of-contents drawer on the end edge if it is closed and closes it if it is
     * open, so the "目录" button works as a toggle.
     */
    private void toggleRightSliding() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    //强条数据初始化
    private void loadData2() {
        // Online, the strip is fetched through getstrips and the page is built in onSucess;
        // offline, the whole standard is read from the local database and shown at once.
        if (OfflineHelper.isNetworkConnected(mContext)) {
            GetStandardSpecificationInfoHttp getStandardSpecificationInfoHttp2 = new GetStandardSpecificationInfoHttp() {
                @Override
                public void onSucess(GetStandardSpecificationInfoModel model) {
                    super.onSucess(model);
                    // The header shows the name, issuing agency, issue number and, online only,
                    // the category name, centred above the body.
                    String head = "<div>\n" +
                            "<p style=\"text-align: center;font-size: 20px;font-weight: bold;\">" + model.getData().getStandardName() + "</p >\n" +
                            "<p style=\"text-align: center;color: #ccc;\">发文机构:" + model.getData().getDispatchAgency() + "</p >\n" +
                            "<p style=\"text-align: center;color: #ccc;\">\n" +
                            "<span>发文字号:" + model.getData().getIssuedNumber() + "</span>\n" +
                            "<span>|</span>\n" +
                            "<span>标准类型:" + model.getData().getStandardCategory().getStandardName() + "</span></p >\n" +
                            "</div>";
                    String content = model.getData().getStandardLevelName().replaceAll("(?<!:)//standards.example", "https://standards.example");
                    // The base URL is null, so a link starting with // has no page scheme to
                    // borrow; this is why the rewrite above adds https.
                    webView.loadDataWithBaseURL(null, head + content, "text/html", "utf-8", null);

                    // The table of contents comes from the content code once Constant.delHTMLTag
                    // has processed it, and the drawer is filled only if a non-empty string
                    // remains.
                    String aa = Constant.delHTMLTag(model.getData().getContentCode());
                    Log.d("string-----------------", aa);
                    //目录
                    if (!TextUtils.isEmpty(aa)) {
                        try {
                            // Only objects that have a "title" key add an entry, so [{"title":"1
                            // 总则"},{"id":3}] yields one drawer row; a string that is not a JSON
                            // array throws and lands in the catch below.
                            JSONArray jsonArray = new JSONArray(aa);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.has("title")) {
                                    String titile = object.getString("title");
                                    stringList.add(titile);
                                }

                            }
                            textAdapter = new TextAdapter(mContext, stringList);
                            // Drawer taps are routed to this activity's onClick(int, String),
                            // which searches the page for the tapped title.
                            textAdapter.setOnClickListener(StandardDetailActivity.this::onClick);
                            right.setAdapter(textAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            getStandardSpecificationInfoHttp2.getstrips(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), dataBean.getStandardId() + "", dataBean.getId() + "");
        } else {

            // The database is opened only long enough for this one query and is closed before the
            // HTML is built.
            DBHelper dbHelper = new DBHelper(mContext);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            //获取标准所有内容
            GetStandardSpecificationInfoModel.Bean middleStandardContentList = dbHelper.getAllStandardContentList(dataBean.getStandardId(), db);
            db.close();
            dbHelper.close();
            // The offline header leaves out the category span, and the body goes in without the
            // https link rewrite used online.
            String head = "<div>\n" +
                    "<p style=\"text-align: center;font-size: 20px;font-weight: bold;\">" + middleStandardContentList.getStandardName() + "</p >\n" +
                    "<p style=\"text-align: center;color: #ccc;\">发文机构:" + middleStandardContentList.getDispatchAgency() + "</p >\n" +
                    "<p style=\"text-align: center;color: #ccc;\">\n" +
                    "<span>发文字号:" + middleStandardContentList.getIssuedNumber() + "</span>\n" +
                    "<span>|</span>\n" +
                    "</p >\n" +
                    "</div>";
            webView.loadDataWithBaseURL(null, head + middleStandardContentList.getStandardLevelName(), "text/html", "utf-8", null);
            String aa = Constant.delHTMLTag(middleStandardContentList.getContentCode());
            Log.d("string-----------------", aa);
            //目录
            if (!TextUtils.isEmpty(aa)) {
                try {
                    JSONArray jsonArray = new JSONArray(aa);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object.has("title")) {
                            String titile = object.getString("title");
                            stringList.add(titile);
                        }

                    }
                    textAdapter = new TextAdapter(mContext, stringList);
                    textAdapter.setOnClickListener(StandardDetailActivity.this::onClick);
                    right.setAdapter(textAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //标准规范数据初始化
    private void getStandardSpecificationInfo() {
        if (OfflineHelper.isNetworkConnected(mContext)) {
            // The standard is requested by the id extra together with the saved userId and token,
            // and the request starts with execute().
            new GetStandardSpecificationInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), id) {
                @Override
                public void onlogout() {
                    super.onlogout();
                }

                @Override
                public void onSucess(GetStandardSpecificationInfoModel model) {
                    super.onSucess(model);
                    String head = "<div>\n" +
                            "<p style=\"text-align: center;font-size: 20px;font-weight: bold;\">" + model.getData().getStandardName() + "</p >\n" +
                            "<p style=\"text-align: center;color: #ccc;\">发文机构:" + model.getData().getDispatchAgency() + "</p >\n" +
                            "<p style=\"text-align: center;color: #ccc;\">\n" +
                            "<span>发文字号:" + model.getData().getIssuedNumber() + "</span>\n" +
                            "<span>|</span>\n" +
                            "<span>标准类型:" + model.getData().getStandardCategory().getStandardName() + "</span></p >\n" +
                            "</div>";
                    String content = model.getData().getStandardLevelName().replaceAll("(?<!:)//standards.example", "https://standards.example");
                    webView.loadDataWithBaseURL(null, head + content, "text/html", "utf-8", null);
                    String aa = Constant.delHTMLTag(model.getData().getContentCode());
                    Log.d("string-----------------", aa);
                    if (!TextUtils.isEmpty(aa)) {
                        try {
                            JSONArray jsonArray = new JSONArray(aa);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.has("title")) {
                                    String titile = object.getString("title");
                                    stringList.add(titile);
                                }

                            }
                            textAdapter = new TextAdapter(mContext, stringList);
                            textAdapter.setOnClickListener(StandardDetailActivity.this::onClick);
                            right.setAdapter(textAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }.execute();
        } else {
            DBHelper dbHelper = new DBHelper(mContext);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            //获取标准所有内容
            GetStandardSpecificationInfoModel.Bean middleStandardContentList = dbHelper.getAllStandardContentList(Integer.parseInt(id), db);
            db.close();
            dbHelper.close();
            String head = "<div>\n" +
                    "<p style=\"text-align: center;font-size: 20px;font-weight: bold;\">" + middleStandardContentList.getStandardName() + "</p >\n" +
                    "<p style=\"text-align: center;color: #ccc;\">发文机构:" + middleStandardContentList.getDispatchAgency() + "</p >\n" +
                    "<p style=\"text-align: center;color: #ccc;\">\n" +
                    "<span>发文字号:" + middleStandardContentList.getIssuedNumber() + "</span>\n" +
                    "<span>|</span>\n" +
                    "</p >\n" +
                    "</div>";
            webView.loadDataWithBaseURL(null, head + middleStandardContentList.getStandardLevelName(), "text/html", "utf-8", null);
            String aa = Constant.delHTMLTag(middleStandardContentList.getContentCode());
            Log.d("string-----------------", aa);
            if (!TextUtils.isEmpty(aa)) {
                try {
                    JSONArray jsonArray = new JSONArray(aa);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object.has("title")) {
                            String titile = object.getString("title");
                            stringList.add(titile);
                        }
                    }
                    textAdapter = new TextAdapter(mContext, stringList);
                    textAdapter.setOnClickListener(StandardDetailActivity.this::onClick);
                    right.setAdapter(textAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drawer position of the previous tap; it starts at 0, so the first tap never steps backwards.
     */
    private int prePosition;

    @Override
    public void onClick(int position, String title) {
        // findAllAsync highlights every match of the title and selects the first one; when the
        // tapped entry is above the previous one, findNext(false) then moves the selection back
        // one match. For example, a tap on position 2 after position 5 searches and then steps
        // back once.
        webView.findAllAsync(title);
        if (position < prePosition) {
            webView.findNext(false);
        }
        prePosition = position;
        // The drawer closes after each tap so the matched text is in view.
        drawerLayout.closeDrawer(Gravity.END);
    }
}
