/*
 * Supplies a data-binding mapper that binds no layouts of its own: both binder lookups return null
 * after a tag check, tags map to layout id 0, and the only binding id it names is 0, "_all".
 * collectDependencies lists the base-adapters mapper so the data-binding library can consult it as
 * well.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * Layout ids whose root view must carry a tag; while it stays empty, get returns the
     * SparseIntArray default 0 and the check cannot throw.
     */
    public static final SparseIntArray tagRequired = new SparseIntArray(0);
    
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view,
            final int layoutId) {
        // A positive entry demands a tag on the root view, so an untagged view fails here instead
        // of returning a binding.
        if ((AppDataBinderMapper.tagRequired.get(layoutId) > 0)
                && (view.getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent,
            final View[] views, final int layoutId) {
        // Null or empty arrays return null before views[0] is read, which would otherwise throw.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first root view's tag is checked.
        if ((AppDataBinderMapper.tagRequired.get(layoutId) > 0)
                && (views[0].getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    
    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as any tag missing from the lookup table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = AppDataBinderMapper.InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    
    @Override
    public String convertBrIdToString(int localId) {
        // Gives null for any id other than 0, the only key stored.
        String tmpVal = AppDataBinderMapper.InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }
    
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);
        
        static {
            // Id 0 is the catch-all binding id, named "_all".
            AppDataBinderMapper.InnerBrLookup.sKeys.put(0, "_all");
        }
    }
    
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
