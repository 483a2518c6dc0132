/*
 * Maps this module's data-binding layouts to their binding classes and answers reverse lookups for
 * layout tags and binding variable ids. getDataBinder turns a layout resource id into a local
 * number through layoutIds, checks the root view's tag, and builds the matching binding.
 * getLayoutId and convertBrIdToString consult the two nested lookup tables. collectDependencies
 * lists other modules' mappers so lookups this class cannot answer can be tried there.
 */
package com.evdanix.cet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.cet.databinding.CetFragmentGoodsListBindingImpl;
import com.evdanix.cet.databinding.CetLoadingFrameBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the local numbers 1 and 2; an absent key reads
   * back as 0, which callers treat as not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(com.evdanix.cet.R.layout.cet_fragment_goods_list, 1);
    layoutIds.put(com.evdanix.cet.R.layout.cet_loading_frame, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero means the layout is not one of the two mapped here, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly: a view tagged "layout/cet_loading_frame_0" passed with the
          // goods-list id throws instead of binding.
          if ("layout/cet_fragment_goods_list_0".equals(tag)) {
            return new CetFragmentGoodsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cet_fragment_goods_list is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/cet_loading_frame_0".equals(tag)) {
            return new CetLoadingFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cet_loading_frame is invalid. Received: " + tag);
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
    // For either mapped layout this overload only insists that the first view carries a tag, then
    // returns null; no multi-view binding is built here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag maps to 0, the same value returned for an unknown tag.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray yields null for an id that is not in InnerBrLookup, for example 21 or above.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evdanix.arch.DataBinderMapperImpl());
    result.add(new com.evdanix.english.words.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "spvm");
      sKeys.put(2, "item");
      sKeys.put(3, "adapter");
      sKeys.put(4, "data");
      sKeys.put(5, "adapter2");
      sKeys.put(6, "progressAdapter");
      sKeys.put(7, "selectOption");
      sKeys.put(8, "isSelect");
      sKeys.put(9, "message");
      sKeys.put(10, "click");
      sKeys.put(11, "isSameItem");
      sKeys.put(12, "itemCount");
      sKeys.put(13, "isLoading");
      sKeys.put(14, "isRight");
      sKeys.put(15, "vm");
      sKeys.put(16, "bindLifecycleOwner");
      sKeys.put(17, "clickProxy");
      sKeys.put(18, "adapterPosition");
      sKeys.put(19, "questionEvent");
      sKeys.put(20, "option");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/cet_fragment_goods_list_0", com.evdanix.cet.R.layout.cet_fragment_goods_list);
      sKeys.put("layout/cet_loading_frame_0", com.evdanix.cet.R.layout.cet_loading_frame);
    }
  }
}
