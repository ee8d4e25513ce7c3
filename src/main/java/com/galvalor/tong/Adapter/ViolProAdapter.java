/*
 * Shows each violation as a row with its description, its 1-based number, a 4-column grid of
 * attached files and a nested list of the standards it cites. The nested list merges the
 * violation's standard list with its stripe list. Each clause whose standard id matches a listed
 * standard is appended to that standard. The other clauses are grouped by standard id into new
 * standard entries. Both steps change the bean's own lists, so entries flagged isIsproject are
 * first removed to stop a rebind from adding them twice. The merged list goes to a
 * ProCheckAdapter, or a placeholder text is shown when it is empty.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViolProAdapter extends BaseRecyclerAdapter<MonRecordModel.DataBean.ContentsBean.ViolationsBean>{

    public ViolProAdapter(Activity mContext, List<MonRecordModel.DataBean.ContentsBean.ViolationsBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        MonRecordModel.DataBean.ContentsBean.ViolationsBean violationsBean = mDatas.get(position);
        ViolProHolder violHolder = (ViolProHolder) holder;
        violHolder.text_des.setText("违规问题:"+violationsBean.getDescr());
        if(violationsBean.getFiles()!=null&&violationsBean.getFiles().size()>0){
            violHolder.recycle_file.setVisibility(View.VISIBLE);
            // A new grid manager and FileAdapter are made on every bind, because each violation
            // carries its own file list.
            violHolder.recycle_file.setLayoutManager(new GridLayoutManager(mContext,4));
            FileAdapter fileAdapter = new FileAdapter(mContext,violationsBean.getFiles());
            violHolder.recycle_file.setAdapter(fileAdapter);
        }else{
            // GONE also frees the grid's space when a violation has no files.
            violHolder.recycle_file.setVisibility(View.GONE);
        }
        // Shown 1-based: position 0 displays "1".
        violHolder.text_back.setText((position+1)+"");

        List<standard> temps = new ArrayList<>();
        if(violationsBean.getStandardList()!=null&&violationsBean.getStandardList().size()>0){
            for(standard std:violationsBean.getStandardList()){
                // Every standard must have a non-null content list here, since its iterator is
                // taken without a check.
                Iterator<standard.standardlist> iterator = std.getStandardContentList().iterator();
                while(iterator.hasNext()){
                    if(iterator.next().isIsproject()){
                        iterator.remove();//去掉为项目添加的标准
                    }
                }
            }
            // These are the same standard objects, so clauses appended to them below also show up
            // in temps.
            temps.addAll(violationsBean.getStandardList());
        }
        if(violationsBean.getStripeList()!=null&&violationsBean.getStripeList().size()>0){//针对条例的处理  如果条例的条节查不到则插入 标准和第几条
            List<standard> inSer = new ArrayList<>();
            for(strips strips:violationsBean.getStripeList()){
                // Each clause is wrapped as a standard carrying its standard id and name, with the
                // clause id and content as id and title, flagged isproject.
                standard std = new standard();
                std.setStandardid(strips.getStandardId());
                std.setStandardName(strips.getStandardName());
                std.setId(strips.getId());
                std.setTitle(strips.getContent());
                std.setIsproject(true);
                boolean isfound = false;//是否有相同的标准id，如果有则将条目写入该标准
                if(violationsBean.getStandardList()!=null){
                    for(standard standard:violationsBean.getStandardList()){
                        // A clause matches when its standard id equals the listed standard's
                        // getId(), not its getStandardid().
                        if(std.getStandardid()==standard.getId()){
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setTitle(std.getTitle());
                            standardlist.setId(std.getId());
                            standardlist.setIsproject(true);
                            standard.getStandardContentList().add(standardlist);
                            standard.setStandardContentList(standard.getStandardContentList());
                            isfound = true;
                            // The clause is added only to the first matching standard.
                            break;
                        }
                    }
                }
                if(isfound==false){
                    inSer.add(std);
                }
            }
            if(inSer.size()>0) {
                // Keys are standard ids as strings: two unmatched clauses with standard id 5 end
                // up as one key "5" holding two children.
                Map<String, List<standard.standardlist>> finalStd = new HashMap<>();
                for (standard std : inSer) {
                    // The first clause of an id creates that id's list; each later clause appends
                    // to it.
                    if (finalStd.get("" + std.getStandardid()) != null) {
                        standard.standardlist child = new standard.standardlist();
                        child.setTitle(std.getTitle());
                        child.setId(std.getId());
                        child.setIsproject(std.isIsproject());
                        List<standard.standardlist> childList = finalStd.get("" + std.getStandardid());
                        childList.add(child);
                        finalStd.put("" + std.getStandardid(), childList);
                    } else {
                        List<standard.standardlist> childList = new ArrayList<>();
                        standard.standardlist child = new standard.standardlist();
                        child.setId(std.getId());
                        child.setTitle(std.getTitle());
                        child.setIsproject(std.isIsproject());
                        childList.add(child);
                        finalStd.put("" + std.getStandardid(), childList);
                    }
                }
                for (standard std : inSer) {
                    // Each key is removed once it is used, so only the first clause of each id
                    // gets the grouped children. For clauses A and B of standard 5 and C of
                    // standard 7, A gets [A, B], C gets [C] and B gets nothing.
                    Iterator it = finalStd.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        if (key.equals("" + std.getStandardid())) {
                            List<standard.standardlist> jugTemp = finalStd.get(key);
                            it.remove();
                            // A standard with no list yet takes the grouped list directly.
                            if(std.getStandardContentList()!=null) {
                                std.getStandardContentList().addAll(jugTemp);
                            }else{
                                new ArrayList<standard.standardlist>().addAll(jugTemp);
                                std.setStandardContentList(jugTemp);
                            }
                        }
                    }
                }
                // Only new standards holding at least one clause are shown, which drops clauses
                // like B above unless their own list is non-empty.
                for(standard std:inSer){
                    if(std.getStandardContentList()!=null&&std.getStandardContentList().size()>0){
                        temps.add(std);
                    }
                }
            }
        }
        if(temps.size()>0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            violHolder.recyclerView.setLayoutManager(layoutManager);
            ProCheckAdapter proCheckAdapter = new ProCheckAdapter(mContext, temps);//在这里将temps传入
            proCheckAdapter.setViolationsBean(violationsBean);//在此处传入节点
            proCheckAdapter.setIsvisible(true);
            violHolder.recyclerView.setAdapter(proCheckAdapter);
            // The tag holds the heading's original text, saved by the empty branch; restoring it
            // undoes the placeholder on a recycled row that now has standards.
            if(violHolder.question.getTag()!=null){
                violHolder.question.setText((CharSequence) violHolder.question.getTag());
            }
        }else{
            // Clears a nested list left from a previously bound violation.
            violHolder.recyclerView.setAdapter(null);
            // The text is saved only once, so the placeholder itself is never stored as the
            // original.
            if(violHolder.question.getTag()==null){
                violHolder.question.setTag(violHolder.question.getText());
            }
            violHolder.question.setText("问题依据：\n\n暂无");
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_violpro,null,false);
        return new ViolProHolder(view);
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
