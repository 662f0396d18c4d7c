/*
 * Maps layout ids and tags for the Android data binding framework and chains to the library's
 * base-adapter mapper. Both getDataBinder overloads look the layout id up in brIds and require a
 * tag on the first view when the value found is positive. Both return null on every path.
 * getLayoutId and convertBrIdToString read static tables from LayoutIdMap and FilterKeyNames.
 */
package com.obvirio.liquidcinemasdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

public final class AppDataBinderMapper extends DataBinderMapper
{
    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent pComponent, final View pView, final int pLayoutId)
    {
        // SparseIntArray.get returns 0 for an absent key, so an unknown layout id skips the tag
        // check.
        final int localizedLayoutId = brIds.get(pLayoutId);

        if (localizedLayoutId > 0)
        {
            final Object tag = pView.getTag();
            if (tag == null)
                throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent pComponent, final View[] pViews, final int pLayoutId)
    {
        // A null or empty array returns here, before pViews[0] is indexed.
        if ((pViews == null) || (pViews.length == 0))
            return null;

        final int localizedLayoutId = brIds.get(pLayoutId);

        if (localizedLayoutId > 0)
        {
            final Object tag = pViews[0].getTag();
            if (tag == null)
                throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public final int getLayoutId(final String pTag)
    {
        // A null tag and a tag missing from layoutTagIds both give 0.
        if (pTag == null)
            return 0;

        final Integer tmpVal = com.obvirio.databinding.LayoutIdMap.layoutTagIds.get(pTag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(final int pId)
    {
        return FilterKeyNames.labelsByKey.get(pId);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies()
    {
        // Capacity 1 fits the single dependency, the framework's base-adapter mapper.
        final ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Sparse map from layout id to a positive value, created with size 0; nothing in this class
     * adds entries.
     */
    private static final SparseIntArray brIds = new SparseIntArray(0);
}
