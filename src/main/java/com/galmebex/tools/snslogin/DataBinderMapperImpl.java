/*
 * Creates generated binding objects for the five member-screen layouts this module owns.
 * getDataBinder turns a layout resource id into a local constant from 1 to 5 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag is exactly "layout/<name>_0"
 * and builds the matching BindingImpl. getLayoutId runs the other way, from tag to resource id,
 * through InnerLayoutIdLookup. collectDependencies adds the base adapters mapper and the LINE SDK
 * mapper so that their layouts and variables can also be resolved.
 */
package com.galmebex.tools.snslogin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmebex.tools.snslogin.databinding.ActivityMemberListBindingImpl;
import com.galmebex.tools.snslogin.databinding.FragmentMemberBindedBindingImpl;
import com.galmebex.tools.snslogin.databinding.FragmentMemberBindingBindingImpl;
import com.galmebex.tools.snslogin.databinding.FragmentMemberListBindingImpl;
import com.galmebex.tools.snslogin.databinding.MemberPageBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because INTERNAL_LAYOUT_ID_LOOKUP returns 0 for absent keys, and 0 must
   * mean the layout is not this module's.
   */
  private static final int LAYOUT_ACTIVITYMEMBERLIST = 1;

  private static final int LAYOUT_FRAGMENTMEMBERBINDED = 2;

  private static final int LAYOUT_FRAGMENTMEMBERBINDING = 3;

  private static final int LAYOUT_FRAGMENTMEMBERLIST = 4;

  private static final int LAYOUT_MEMBERPAGEBAR = 5;

  /**
   * The keys are R.layout resource ids and the values are the local constants. A new layout needs
   * an entry here, in InnerLayoutIdLookup and in the switch below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_list, LAYOUT_ACTIVITYMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_binded, LAYOUT_FRAGMENTMEMBERBINDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_binding, LAYOUT_FRAGMENTMEMBERBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_list, LAYOUT_FRAGMENTMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_page_bar, LAYOUT_MEMBERPAGEBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The list order is the order in which the dependency mappers are returned.
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.member_page_bar maps to 5 and so to MemberPageBarBindingImpl. A layout
    // id from any other module maps to 0, skips the block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A layout this module owns but whose root carries no tag can't be matched to a binding,
        // so this is an error rather than a null return.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMEMBERLIST: {
          // The tag must equal the string exactly. Any other tag for a known layout throws
          // IllegalArgumentException naming the tag received.
          if ("layout/activity_member_list_0".equals(tag)) {
            return new ActivityMemberListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERBINDED: {
          if ("layout/fragment_member_binded_0".equals(tag)) {
            return new FragmentMemberBindedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_binded is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERBINDING: {
          if ("layout/fragment_member_binding_0".equals(tag)) {
            return new FragmentMemberBindingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERLIST: {
          if ("layout/fragment_member_list_0".equals(tag)) {
            return new FragmentMemberListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERPAGEBAR: {
          if ("layout/member_page_bar_0".equals(tag)) {
            return new MemberPageBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_page_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null and empty arrays both return null before views[0] is read. For a known layout only the
    // tag presence is checked; no case here builds a binding from several root views, so the
    // result is null either way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    /**
     * Maps ids 0 to 3 to variable names for convertBrIdToString; any other id gives null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "vm");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps the same five tags that getDataBinder expects back to their R.layout ids; a tag not
     * listed gives 0 from getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_member_list_0", R.layout.activity_member_list);
      sKeys.put("layout/fragment_member_binded_0", R.layout.fragment_member_binded);
      sKeys.put("layout/fragment_member_binding_0", R.layout.fragment_member_binding);
      sKeys.put("layout/fragment_member_list_0", R.layout.fragment_member_list);
      sKeys.put("layout/member_page_bar_0", R.layout.member_page_bar);
    }

    private InnerLayoutIdLookup() {}
  }
}
