/*
 * Binds each violation of a content entry as a RecyclerView row. Each row shows a numbered title,
 * a description that is written straight back into the violation, a grid of its attached files and
 * a nested list of standards. Grid clicks, choose-question taps and the nested ProCheckAdapter all
 * report to one ItemListener, along with the outer item index from setpostion and the row
 * position. Before the nested list is built, stripe clauses are merged into the violation's
 * standards by standard id, and stripes with no matching standard are grouped into new standard
 * entries. Deleting a row removes it from the data, refreshes the list and writes the list back to
 * the content bean.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Listener.ItemListener;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EditCheck_ViolAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.ContentsBean.ViolationsBeanX>{
    /**
     * Owner of this violation list. After a row is deleted, its violations are replaced with the
     * adapter's current data. While it is null, deletions only change the adapter.
     */
    private EditProModel.DataBean.ContentsBean contentsBean;
    private  ItemListener listener;
    private  ClickListener clickListener;
    /**
     * Index of the enclosing item, supplied through setpostion. It is passed as-is to the listener
     * and to every nested ProCheckAdapter.
     */
    private  int setposition;

    public EditCheck_ViolAdapter(Activity context,List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> list) {
        super(context,list);
    }

    public void setcontentbean(EditProModel.DataBean.ContentsBean contentsBean){
        this.contentsBean=contentsBean;
    }
    public void setpostion(int postion){
        this.setposition=postion;
    }
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        EditCheck_VioHolder mHolder = (EditCheck_VioHolder) holder;
        final EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX=mDatas.get(position);
        // The label is one-based: position 0 shows the number 1.
        mHolder.item_prochecktext.setText("违规问题"+(position+1));
        mHolder.item_procheck_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                if (listener!=null){
                    // Reports the outer item index, this violation's row and the tapped grid cell.
                    // Nothing happens until setitemlistener has supplied a listener.
                    listener.clicklisnter(setposition,position,position1);
                }
            }
        });
        // Recycled rows still carry the watcher of the violation they showed before. It must be
        // removed before setText, or the new text would be written into that other violation's
        // description.
        Object oldWatcher = mHolder.procheckitem_dele_edit.getTag();
        if (oldWatcher instanceof TextWatcher){
            mHolder.procheckitem_dele_edit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The new watcher is attached only after the text is filled in, so showing the stored
        // description does not write it back.
        mHolder.procheckitem_dele_edit.setText(violationsBeanX.getDescr());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                  // Every keystroke updates the model at once, so the typed text survives
                  // rebinding and is already in the bean when it is read later.
                  violationsBeanX.setDescr(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mHolder.procheckitem_dele_edit.addTextChangedListener(watcher);
        // The watcher is kept in the tag so the next bind of this view can find and detach it.
        mHolder.procheckitem_dele_edit.setTag(watcher);
        // Each attached file becomes a grid item whose project id is the violation id as text,
        // e.g. id 42 gives "42". A null or empty file list leaves the grid empty.
        List<AddReportModel.DataBean.violation.FilesBean> filesBeans = violationsBeanX.getFiles();
        ArrayList<GridViewImageModel> uploadImagelist = new ArrayList<>();
        ArrayList<String> mdatas=new ArrayList<>();
        if (filesBeans!=null){
            if (filesBeans.size()>0){
                for (AddReportModel.DataBean.violation.FilesBean mfilesBean:filesBeans){
                    GridViewImageModel imageModel = new GridViewImageModel();
                    imageModel.setProjectId(violationsBeanX.getId()+"");
                    imageModel.setFileName(mfilesBean.getFileName());
                    imageModel.setSuffixName(mfilesBean.getSuffixName());
                    imageModel.setProjectFileUrl(mfilesBean.getFileUrl());
                    imageModel.setThumbnailUrl(mfilesBean.getThumbnailUrl());
                    imageModel.setOffLine(mfilesBean.isOffLine());
                    uploadImagelist.add(imageModel);
                }
            }
        }


        mHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time, then redraws every row, since the
                // numbered titles of the later rows change.
                mDatas.remove(position);
                notifyDataSetChanged();
                if (contentsBean!=null){
                    contentsBean.setViolations(mDatas);
                }

            }
        });
        mHolder.text_choosequestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here -3 goes in the first slot, followed by the item index and the violation
                // index. A negative code keeps it apart from the grid's item index.
                listener.clicklisnter(-3,setposition,position);
            }
        });
        MyGridViewAdapter adapter=new MyGridViewAdapter(mContext,uploadImagelist,mdatas);
        // The grid adapter also gets the raw file list, which may be null when the violation has
        // no files.
        adapter.setFilelist(filesBeans);
        mHolder.item_procheck_gridview.setAdapter(adapter);

        //获取该模块下的规范标准
        List<standard>people =new ArrayList<>();
            // The entries of the standard list are the same objects that are added to people
            // below. Clauses merged into them later in this method therefore also appear in the
            // nested list.
            List<standard>standardListBeans = violationsBeanX.getStandardList() ;
            List<strips>stripeListBeans=violationsBeanX.getStripeList() ;
            if (standardListBeans!=null){
                if (standardListBeans.size()>0){
                    for(standard standardListBean:standardListBeans){
                        // Clauses flagged isproject are the ones merged in from stripes further
                        // down. Stripping them on every bind keeps repeated binds from adding the
                        // same stripe clauses again.
                        for (Iterator<standard.standardlist> itemIterator = standardListBean.getStandardContentList().iterator(); itemIterator.hasNext();) {
                            standard.standardlist item = itemIterator.next();
                            if (item.isIsproject())
                                itemIterator.remove();
                        }



                    }
                    people.addAll(violationsBeanX.getStandardList());

                }

            }

        if (stripeListBeans!=null){
            if (stripeListBeans.size()>0){
                // Collects stripes whose standard id matches no entry of the violation's standard
                // list. Each one is wrapped as its own standard flagged isproject.
                List<standard> stadda=new ArrayList<>();
                for (strips stripeListBean:stripeListBeans){
                   standard mstandard =new standard();
                   mstandard.setStandardid(stripeListBean.getStandardId());
                   mstandard.setStandardName(stripeListBean.getStandardName());
                   mstandard.setId(stripeListBean.getId());
                   mstandard.setTitle(stripeListBean.getContent());
                   mstandard.setIsproject(true);
                    boolean isy=false;
                    if (violationsBeanX.getStandardList()!=null){
                        for (standard mstandar:violationsBeanX.getStandardList()){
                            // A stripe whose standard id equals a standard's id is appended to
                            // that standard's clause list as an isproject clause. For example, a
                            // stripe with standard id 7 joins the standard with id 7, and the
                            // search stops at the first match.
                            if (mstandard.getStandardid()==mstandar.getId()){
                                standard.standardlist model =new standard.standardlist();
                                model.setTitle(mstandard.getTitle());
                                model.setId(mstandard.getId());
                                model.setIsproject(mstandard.isIsproject());
                                mstandar.getStandardContentList().add(model);
                                mstandar.setStandardContentList(mstandar.getStandardContentList());
                                isy=true;
                                break;
                            }
                        }
                        if (!isy){
                            stadda.add(mstandard);
                        }

                    }else
                    {
                        stadda.add(mstandard);
                    }

                }
                if (stadda.size()>0){
                    // Groups the unmatched stripes by standard id as a string key. For example,
                    // two stripes with standard id 5 give key "5" mapped to a list of two clauses.
                    HashMap<String,List<standard.standardlist>> making =new HashMap<>();
                    for (standard sdata:stadda){
                        //获取规范标准的id
                        String standardid=sdata.getStandardid()+"";
                        if (making.get(standardid)!=null){
                            standard.standardlist model =new standard.standardlist();
                            model.setTitle(sdata.getTitle());
                            model.setId(sdata.getId());
                            model.setIsproject(sdata.isIsproject());
                            List<standard.standardlist>standardlients=making.get(standardid);
                            standardlients.add(model);
                            making.put(standardid,standardlients);
                        }else {

                            List<standard.standardlist> data=new ArrayList<>();
                            standard.standardlist model =new standard.standardlist();
                            model.setId(sdata.getId());
                            model.setTitle(sdata.getTitle());
                            model.setIsproject(sdata.isIsproject());
                            data.add(model);
                            making.put(standardid,data);
                        }
                    }
                    // Only the first entry of stadda for a standard id receives the whole clause
                    // list of its key, so each standard group is shown once.
                    for (standard standardlientdata:stadda){
                        // The key is removed right before the break, so iteration over the key set
                        // ends at once after the change.
                        for (String lientkey:making.keySet()){
                            //判断规范标准id和模块下的是否一致
                            if (lientkey.equals(standardlientdata.getStandardid()+"")){
                               List<standard.standardlist> datalient= making.get(lientkey);
                                if (standardlientdata.getStandardContentList()!=null){
                                    standardlientdata.getStandardContentList().addAll(datalient);
                                }else {
                                   List<standard.standardlist> standardlientlist=new ArrayList<>();
                                   standardlientlist.addAll(datalient);
                                    standardlientdata.setStandardContentList(datalient);
                                }
                                making.remove(lientkey);
                                break;


                            }

                        }

                    }
                    // Only new standards that ended up with at least one clause join the nested
                    // list.
                    for (standard pdata:stadda){
                        if (pdata.getStandardContentList()!=null){
                            if (pdata.getStandardContentList().size()>0){
                                people.add(pdata);
                            }
                        }

                    }

                }


            }
        }

        // A fresh layout manager and ProCheckAdapter are built on every bind. They receive the
        // violation, the shared listener, the outer item index and this row's position, so taps
        // inside can be traced back to this violation.
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mHolder.max_prorecycleview.setLayoutManager(linearLayoutManager1);
        ProCheckAdapter proCheckAdapter=new ProCheckAdapter(mContext,people);
        proCheckAdapter.setViolationsBeanX(violationsBeanX);
        proCheckAdapter.setitemlistner(listener);
        proCheckAdapter.setposi(setposition);
        proCheckAdapter.setposition(position);
        mHolder.max_prorecycleview.setAdapter(proCheckAdapter);




    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View itemview = mInflater.inflate(R.layout.item_procheckviolate, null, false);
        return new EditCheck_VioHolder(itemview);
    }
    /**
     * The same listener serves grid clicks, choose-question taps and the nested adapters, so it
     * should be set before rows are bound.
     */
    public void setitemlistener(ItemListener itemlistener){
        this.listener=itemlistener;

    }
    @Override
    public void setClickListener(ClickListener listener) {
        this.clickListener=listener;

    }
}
