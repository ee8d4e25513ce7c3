/*
 * Binds each inspection problem record into a RecyclerView row, with an optional header view
 * taking row 0 and pushing the data rows down by one. showViewHolder fills a MonRecordHolder with
 * the record's description, a four-column file grid, a nested list of standards with their
 * clauses, and a block of unit rows. Before it shows standards, it rewrites the record's own
 * standard lists in place. Clauses merged on an earlier bind are removed, then the record's strips
 * are merged back into matching standards, and strips with no matching standard are grouped by
 * standard id into new entries. getItemViewType and createViewHolderHolder choose between the
 * shared header view and a freshly inflated item_monrecord row.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Adapter.HeaderHolder;
import com.galvalor.tong.Adapter.MonRecordHolder;
import com.galvalor.tong.Adapter.ProCheckAdapter;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OffLineMonReEntiAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.substance> {
    /**
     * View-type codes: 0 marks the header row and 1 every data row. getItemViewType returns them
     * and createViewHolderHolder branches on them.
     */
    private int TYPE_HEADER=0;
    private int TYPE_NORMAL=1;
    /**
     * Header shown above the data rows. While it is null no header row exists and getItemCount
     * equals the data size.
     */
    private View mHeaderView=null;

    public OffLineMonReEntiAdapter(Activity context, List<EditProModel.DataBean.substance> list) {
        super(context, list);
    }

    /**
     * @Description:设置HeadView
     */
    public void setHeaderView(View headView) {
        mHeaderView=headView;
        // notifyItemInserted(0) tells the RecyclerView that a row appeared at the top, so the
        // existing rows shift down one position.
        notifyItemInserted(0);
    }

    /**
     * @Description:获取headview
     */
    public View getHeaderView() {

        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        // The header adds one row: 10 records with a header give 11 rows, with the header at 0 and
        // the records at 1 to 10.
        return mHeaderView == null ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position, including 0, is a data row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Converts a holder's layout position to an index into mDatas by removing the header slot; for
     * example, layout position 3 with a header gives index 2.
     */
    int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void setClickListener(ClickListener listener) {

    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

        // The header holder wraps a view the caller already filled, so nothing is bound for it.
        if (getItemViewType(position)==TYPE_HEADER){
            return;
        }

        // Every non-header row is created as a MonRecordHolder in createViewHolderHolder, which is
        // what lets this cast hold.
        MonRecordHolder cmHodel= (MonRecordHolder) holder;


        // The data index is the position minus one, the row below the header: position 1 shows
        // mDatas.get(0).
        EditProModel.DataBean.substance substanceListBean = mDatas.get(position-1);

            // The item_monrecord layout also carries a safety section, which is hidden here so
            // only the problem section shows.
            cmHodel.layout_item_progua.setVisibility(View.VISIBLE);
            cmHodel.layout_item_prosafe.setVisibility(View.GONE);

            // The label number is the adapter position, so with a header the first record reads
            // 检查信息1.
            cmHodel.text_item_check.setText("检查信息"+(position));


            cmHodel.text_item_prodes.setText("问题描述:"+substanceListBean.getDescr());


        // Shows a four-column grid of the record's files. With no files the adapter is cleared, so
        // a recycled holder does not keep showing another record's files.
        if (substanceListBean.getFiles() != null && substanceListBean.getFiles().size() > 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            cmHodel.recycle_pro.setLayoutManager(gridLayoutManager);
            FileAdapter fileAdapter = new FileAdapter(mContext,
                    substanceListBean.getFiles());
            cmHodel.recycle_pro.setAdapter(fileAdapter);
        } else {
            cmHodel.recycle_pro.setAdapter(null);
        }

        cmHodel.text_check_unit.setVisibility(View.VISIBLE);

        // Standards for the nested list: first the record's own standards, then groups built from
        // strips that matched none of them.
        List<standard> data = new ArrayList<>();


        if (substanceListBean.getStandardList() != null && substanceListBean.getStandardList().size() > 0) {
            // 去掉之前并入的条文，只保留标准本身的内容
            for (standard standard : substanceListBean.getStandardList()) {

                // Strips merged on a previous bind stay in the model's content lists, flagged
                // isproject. Removing them here keeps a rebind of the same row from adding each
                // strip a second time. The iterator's remove is used because removing from the
                // list inside a for-each loop would throw ConcurrentModificationException.
                Iterator<standard.standardlist> standardbean = standard.getStandardContentList().iterator();
                while (standardbean.hasNext()) {

                    standard.standardlist standardlist=standardbean.next();
                    if (standardlist.isIsproject()) {
                        standardbean.remove();

                    }

                }

            }
            // The same standard objects are added, so the strip merge below changes what this list
            // will show.
            data.addAll(substanceListBean.getStandardList());
        }


        if (substanceListBean.getStripeList() != null && substanceListBean.getStripeList().size() > 0) {


            List<standard> datatwo = new ArrayList<>();
            standard.standardlist beanstandardlist;

            // 条文并入对应的标准，找不到对应标准的先收集起来
            for (strips stripsStandard : substanceListBean.getStripeList()) {

                // Each strip is recast as a standard that carries its standard id and name, its
                // own id, its content as the title, and isproject true, so it can be merged or
                // grouped below.
                standard standardone = new standard();
                standardone.setStandardid(stripsStandard.getStandardId());
                standardone.setStandardName(stripsStandard.getStandardName());
                standardone.setId(stripsStandard.getId());
                standardone.setTitle(stripsStandard.getContent());
                standardone.setIsproject(true);

                boolean has = false;
                if (substanceListBean.getStandardList() != null) {
                    for (standard standard : substanceListBean.getStandardList()) {

                        // A strip belongs to an existing standard when its standard id equals that
                        // standard's id. It is then appended to that standard's content list as an
                        // isproject entry, and the search stops at the first match.
                        if (standardone.getStandardid() == standard.getId()) {
                            beanstandardlist = new standard.standardlist();
                            beanstandardlist.setTitle(standardone.getTitle());
                            beanstandardlist.setId(standardone.getId());
                            beanstandardlist.setIsproject(standardone.isIsproject());
                            has = true;
                            standard.getStandardContentList().add(beanstandardlist);
                            standard.setStandardContentList(standard.getStandardContentList());
                            break;
                        }


                    }
                }

                // Strips whose standard is not among the record's standards are kept in datatwo
                // for grouping.
                if (has == false) {

                    datatwo.add(standardone);


                }

            }

            List<standard> datasize = new ArrayList<>();


            if (datatwo.size() > 0) {
                // 按标准id分组
                HashMap<String, List<standard.standardlist>> hashMap = new HashMap<>();
                for (standard standard : datatwo) {
                    // The key is the standard id as text. Worked example: orphan strips A and B
                    // with standard id 5 and C with id 7 give {"5": [A, B], "7": [C]}, and each
                    // entry holds the strip's id, title and isproject flag.
                    if (hashMap.get("" + standard.getStandardid()) != null) {

                        standard.standardlist item = new standard.standardlist();
                        item.setId(standard.getId());
                        item.setTitle(standard.getTitle());
                        item.setIsproject(standard.isIsproject());

                        List<standard.standardlist> listValue = hashMap.get("" + standard.getStandardid());

                        listValue.add(item);

                        hashMap.put("" + standard.getStandardid(), listValue);

                        continue;
                    }

                    List<standard.standardlist> listValue = new ArrayList<>();
                    standard.standardlist item = new standard.standardlist();
                    item.setId(standard.getId());
                    item.setTitle(standard.getTitle());
                    item.setIsproject(standard.isIsproject());

                    listValue.add(item);

                    hashMap.put("" + standard.getStandardid(), listValue);
                }
                // 每个标准id只取第一条作为分组的标准
                Set<String> keys = hashMap.keySet();
                // For every key, the first strip in datatwo with that standard id becomes the
                // group's standard; in the example these are A and C. The order of datasize
                // follows HashMap key iteration, not the order of the strips.
                for (String b : keys) {

                    for (int j = 0; j < datatwo.size(); j++) {
                        if (b.equals(String.valueOf(datatwo.get(j).getStandardid()))) {
                            datasize.add(datatwo.get(j));
                            break;
                        }
                    }

                }
                // Each group standard gets its whole group list as content. If its content list is
                // still null it takes the else branch, so A ends with content [A, B] and C with
                // [C]. The first strip then appears both as the group head and as its own first
                // clause.
                for (standard item : datasize) {


                    keys = hashMap.keySet();
                    for (String b : keys) {

                        if (b.equals(item.getStandardid() + "")) {

                            String value = b;
                            List<standard.standardlist> listValue = hashMap.get(value);
                            if (item.getStandardContentList() != null) {
                                item.getStandardContentList().addAll(listValue);

                            } else {
                                List<standard.standardlist> bean = new ArrayList<>();
                                bean.addAll(listValue);
                                item.setStandardContentList(listValue);
                            }

                        }

                    }

                }


                // Only groups that ended up with at least one clause are shown.
                for (standard item : datasize) {

                    if (item.getStandardContentList() != null && item.getStandardContentList().size() > 0) {
                        data.add(item);
                    }

                }

            }


        }

        if (data.size() > 0) {

            // Non-empty standards fill a vertical ProCheckAdapter, which also receives the record
            // itself.
            LinearLayoutManager layoutmanger = new LinearLayoutManager(mContext);
            layoutmanger.setOrientation(LinearLayoutManager.VERTICAL);
            cmHodel.text_item_question.setLayoutManager(layoutmanger);
            ProCheckAdapter questionProAdapter = new ProCheckAdapter(mContext,
                    data);
            questionProAdapter.setsustance(substanceListBean);
            questionProAdapter.setIsvisible(true);
            cmHodel.text_item_question.setAdapter(questionProAdapter);
            // tv_question's tag holds the original text saved by the else branch. Restoring it
            // here replaces the 暂无 placeholder that a recycled holder may still show.
            if (cmHodel.tv_question.getTag() != null) {
                cmHodel.tv_question.setText((CharSequence) cmHodel.tv_question.getTag());
            }

        } else {

            cmHodel.text_item_question.setAdapter(null);
            // The original text is saved only once, so a second empty bind does not store the
            // placeholder as the original.
            if (cmHodel.tv_question.getTag() == null) {
                cmHodel.tv_question.setTag(cmHodel.tv_question.getText());
            }
            cmHodel.tv_question.setText("问题依据：\n\n暂无");
        }


        // Unit rows are appended on every bind, so the container is emptied first; otherwise a
        // recycled holder would pile up rows from earlier records.
        cmHodel.layout_unit.removeAllViews();
        for (EditProModel.DataBean.substance.UnitsBean unitsBean : substanceListBean.getUnits()) {

            View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_buildlayout, null, false);
            TextView text_build = headerView.findViewById(R.id.text_build);
            LinearLayout pro_buildunitlayout = headerView.findViewById(R.id.pro_buildunitlayout);

            text_build.setText(unitsBean.getTypeName());

            // Each unit adds three label/value rows from header_layoutbuild: the unit type with
            // the unit name, the on-site person, and the remark.
            View headerView5 = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
            TextView buildname3 = headerView5.findViewById(R.id.buildname);

            TextView build_name3 = headerView5.findViewById(R.id.build_name);


            buildname3.setText(unitsBean.getTypeName() + ":");
            build_name3.setText(unitsBean.getUnitName());

            cmHodel.layout_unit.addView(headerView5);


            View headerView6 = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
            TextView buildname4 = headerView6.findViewById(R.id.buildname);

            TextView build_name4 = headerView6.findViewById(R.id.build_name);


            buildname4.setText("现场负责人:");
            build_name4.setText(unitsBean.getUser());

            cmHodel.layout_unit.addView(headerView6);


            View headerView7 = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
            TextView buildname5 = headerView7.findViewById(R.id.buildname);

            TextView build_name5 = headerView7.findViewById(R.id.build_name);


            buildname5.setText("备注:");
            // An empty or null remark shows 暂无.
            build_name5.setText(TextUtils.isEmpty(unitsBean.getRemark()) ? "暂无" : unitsBean.getRemark());

            cmHodel.layout_unit.addView(headerView7);


        }



    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single mHeaderView instance rather than inflating a new
        // view.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderHolder(mHeaderView);
        }
        // Inflating with a null root means the layout_* attributes on the row's XML root are not
        // turned into layout params at this point.
        View view = mInflater.inflate(R.layout.item_monrecord, null, false);

        return new MonRecordHolder(view);
    }
}
