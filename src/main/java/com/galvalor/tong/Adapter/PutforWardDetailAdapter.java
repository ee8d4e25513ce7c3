/*
 * Lists PutModel entries, each with a title, its content and a link icon that toggles the entry's
 * isedit flag. Two optional casestandard lists shape the icon: selectInto limits which rows show
 * it, and casestandards marks matching entries as already linked and hides their icon. Titles are
 * compared after removing line breaks, and for selectInto they are also unescaped from Java escape
 * sequences first. The flags are written into the PutModel objects themselves, so a caller can
 * read the chosen entries back from the data list.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.PutModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.R;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class PutforWardDetailAdapter extends BaseRecyclerAdapter<PutModel> {
    private CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean;
    private List<casestandard> casestandards;
    private List<casestandard> selectInto;
    public PutforWardDetailAdapter(Activity context, List<PutModel> datas) {
        super(context,datas);

    }

    public void setstandardLibrariesBean(CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean) {
        this.standardLibrariesBean = standardLibrariesBean;
    }

    public void setstandard(List<casestandard> casestandards) {
        this.casestandards = casestandards;
    }

    public void setSelectInto(List<casestandard> selectInto) {
        this.selectInto = selectInto;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position)
    {
            final PutModel putModel = mDatas.get(position);
            final PutforWardDetailHolder putforWardDetailHolder =(  PutforWardDetailHolder )holder;

        // The icon background is set first from the current flag; the casestandards pass below can
        // still override both background and visibility.
        if (putModel.isIsedit()) {
                putforWardDetailHolder.img_title.setBackgroundResource(R.drawable.link_click);
            }else{
                putforWardDetailHolder.img_title.setBackgroundResource(R.drawable.link_normal);
            }
        // When selectInto has entries, the link icon is visible only for entries whose title
        // matches one of its titles. With no selectInto, the icon is visible.
        if (selectInto != null && selectInto.size() > 0) {
            boolean flag = false;
            for (int i = 0; i < selectInto.size(); i++) {
                // Both titles are unescaped and stripped before comparing, and the loop stops at
                // the first equal pair.
                String temp = StringEscapeUtils.unescapeJava(putModel.getTitle()).replaceAll("\r|\n*", "");
                String temp2 = StringEscapeUtils.unescapeJava(selectInto.get(i).getTitle()).replaceAll("\r|\n*", "");
                if (temp.equals(temp2)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                putforWardDetailHolder.img_title.setVisibility(View.VISIBLE);
            } else {
                putforWardDetailHolder.img_title.setVisibility(View.GONE);
            }
        } else {
            putforWardDetailHolder.img_title.setVisibility(View.VISIBLE);
        }
        // This runs after the selectInto check, so a title found in casestandards ends up hidden
        // even if selectInto made it visible. Each match sets isedit to true on the entry, and
        // that write stays in the data list, so the row comes back selected on later binds.
        if (casestandards != null && casestandards.size() > 0) {
            for (casestandard casestandard : casestandards) {

                Log.d("----------", casestandard.getTitle().replaceAll("\r|\n", "") + "---------" + putModel.getTitle().replaceAll("\r|\n", ""));
                // Here only carriage returns and newlines are removed, without unescaping, before
                // the titles are compared.
                if (casestandard.getTitle().replaceAll("\r|\n", "").equals(putModel.getTitle().replaceAll("\r|\n", ""))) {
                    putModel.setIsedit(true);
                    putforWardDetailHolder.img_title.setVisibility(View.GONE);
                    putforWardDetailHolder.img_title.setBackgroundResource(R.drawable.link_click);
                }
            }
        }
        // Each "&nbsp" becomes a carriage return for display.
        putforWardDetailHolder.text_title.setText(putModel.getTitle().replaceAll("&nbsp", "\r"));
        putforWardDetailHolder.text_content.setText(putModel.getContent().replaceAll("&nbsp", "\r"));

        // Toggles the flag and the icon together. A new listener is set on each bind, so it always
        // refers to the entry currently shown in this row.
        putforWardDetailHolder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (putModel.isIsedit()) {
                    putModel.setIsedit(false);
                    putforWardDetailHolder.img_title.setBackgroundResource(R.drawable.link_normal);
                }else{
                    putModel.setIsedit(true);
                    putforWardDetailHolder.img_title.setBackgroundResource(R.drawable.link_click);
                }

            }
        });


    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_putforward, null, false);
        return new PutforWardDetailHolder(view);
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }


}
