/*
 * Keeps two lists: allBeans, the full set copied once from the model, and beans, the rows
 * currently shown. The filter builds a fresh subset of allBeans on a worker thread, and
 * publishResults swaps it into beans on the UI thread. Because of this, the full set is never
 * lost, and each new text filters afresh from all accounts rather than from the last result.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.galvalor.tong.Model.AccountModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the remembered accounts for the login account field. Typing keeps the accounts that
 * start with the typed text; picking one puts the account name into the field.
 */
public class LoginAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    /**
     * Every remembered account. It is filled once in the constructor and only read afterwards, by
     * the filter.
     */
    private List<AccountModel.Bean> allBeans = new ArrayList<>();
    /**
     * The rows now shown. Each filter result replaces this list wholesale.
     */
    private List<AccountModel.Bean> beans = new ArrayList<>();
    private Filter filter;

    public LoginAdapter(Context context, AccountModel accountModel) {
        this.mContext = context;
        // A null model or null data leaves both lists empty instead of failing.
        if (accountModel != null && accountModel.getData() != null) {
            allBeans.addAll(accountModel.getData());
        }
        beans.addAll(allBeans);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the account string rather than the bean, so convertResultToString can cast the
        // picked item straight to String.
        return beans.get(position).getAccount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_text, null);
            holder = new ViewHolder();
            holder.tv_text = convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_text.setText(beans.get(position).getAccount());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<AccountModel.Bean> list = new ArrayList<>();
                    for (AccountModel.Bean bean : allBeans) {
                        // A null constraint (cleared text) keeps every account. Otherwise the
                        // match is a case-sensitive prefix: typed "ab" keeps "abc" but not "Abc"
                        // or "xab". Accounts with a null name never match typed text.
                        if (constraint == null || (bean.getAccount() != null && bean.getAccount().startsWith(constraint.toString()))) {
                            list.add(bean);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    beans = (List<AccountModel.Bean>) results.values;
                    // A positive count refreshes the rows in place. Zero matches marks the data
                    // set invalid instead.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // The returned string is what a picked suggestion puts into the field. The
                    // cast holds because getItem returns account strings.
                    return (String) resultValue;
                }
            };
        }
        return filter;
    }

    private static class ViewHolder {
        TextView tv_text;
    }
}
