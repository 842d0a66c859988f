/*
 * Fills list rows from CountryModel items using the layout gsc_layout_area_item. convert casts
 * each item and hands it to bindCountry, which sets one text view to the gsc_string_add string
 * followed by country_id and another to cname.
 */
package com.calvalio.base.area;

import android.content.Context;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.listview.BaseListAdapter;
import com.calvalio.base.listview.ViewHolder;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.List;

public class CountryAdapter extends BaseListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CountryAdapter(Context context, List<CountryModel> list) {
        super(context, list, ResourceUtil.getLayoutId(context, "gsc_layout_area_item"));
    }

    public void bindCountry(ViewHolder holder, CountryModel model, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, model, new Integer(position)}, this, changeQuickRedirect, false, 11745, new Class[]{ViewHolder.class, CountryModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ((TextView) holder.findView(ResourceUtil.getId(this.context, "tv_gsc_area_id"))).setText(this.context.getString(ResourceUtil.getStringId(this.context, "gsc_string_add")) + model.country_id);
            ((TextView) holder.findView(ResourceUtil.getId(this.context, "tv_gsc_area_county"))).setText(model.cname);
        }
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 11746, new Class[]{ViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Items must be CountryModel; any other type throws ClassCastException here.
            bindCountry(holder, (CountryModel) item, position);
        }
    }
}
