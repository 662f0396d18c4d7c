/*
 * Links layout resources to their binding classes. getDataBinder turns a layout id into a local
 * code through layoutIds, checks the root view's tag, and builds the matching binding. getLayoutId
 * and convertBrIdToString look values up in LayoutIdMap and BrIdNames, and collectDependencies
 * names the other mappers that handle layouts unknown here.
 */
package com.obvirio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.obvirio.arte360.R;
import com.obvirio.databinding.layout.CollectionBindingImpl;
import com.obvirio.databinding.layout.FragmentListMainBindingImpl;
import com.obvirio.liquidcinemasdk.AppDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public final class LayoutBinderMapper extends DataBinderMapper {
  final static int LAYOUT_ACTCOLLECTION = 1;

  final static int LAYOUT_FRAGMENTLISTMAIN = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.act_collection, LAYOUT_ACTCOLLECTION);
    layoutIds.put(R.layout.fragment_list_main, LAYOUT_FRAGMENTLISTMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unknown layout id, and the local codes start at 1, so
    // unknown layouts fall through to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTCOLLECTION: {
          // The tag must equal this exact string. Any other tag throws instead of returning null.
          if ("layout/act_collection_0".equals(tag)) {
            return new CollectionBindingImpl(component, view);
            }
          throw new IllegalArgumentException("The tag for act_collection is invalid. Received: " + tag);
          }
        case  LAYOUT_FRAGMENTLISTMAIN: {
          if ("layout/fragment_list_main_0".equals(tag)) {
            return new FragmentListMainBindingImpl(component, view);
            }
          throw new IllegalArgumentException("The tag for fragment_list_main is invalid. Received: " + tag);
          }
        }
      }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
      }
    int localizedLayoutId = layoutIds.get(layoutId);
    // No binding is built from a views array here, so even a known layout returns null once the
    // first view's tag is found.
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
      }
    Integer tmpVal = LayoutIdMap.layoutTagIds.get(tag);
    // Unknown tags give 0, which getDataBinder treats as not found.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.brIds.get(localId);
    // Ids that BrIdNames lacks give null.
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding new mapper instances is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new DataBinderMapperImpl());
    result.add(new AppDataBinderMapper());
    return result;
  }
}
