/*
 * Maps layout resources to their generated binding classes for the data binding runtime. A static
 * table turns each known layout id into a small local code starting at 1, and getDataBinder uses
 * that code and the root view's tag to pick a binding class. getLayoutId does the reverse lookup
 * from tag text to layout id, and convertBrIdToString turns BR ids into names. collectDependencies
 * supplies the base-adapters mapper from the library. Every lookup table is filled in a static
 * initializer, so it is ready before any method reads it.
 */
package com.quaravex.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaravex.android.databinding.ItemLayoutCasesBindingImpl;
import com.quaravex.android.databinding.ItemLayoutMyContentBindingImpl;
import com.quaravex.android.databinding.ItemLayoutPackagesBindingImpl;
import com.quaravex.android.databinding.ItemLayoutPaymentsBindingImpl;
import com.quaravex.android.databinding.ItemLayoutResourcesBindingImpl;
import com.quaravex.android.databinding.ItemLayoutVehiclesBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout is not one of these.
     */
    private static final int LAYOUT_ITEMLAYOUTCASES = 1;
    private static final int LAYOUT_ITEMLAYOUTMYCONTENT = 2;
    private static final int LAYOUT_ITEMLAYOUTPAYMENTS = 3;
    private static final int LAYOUT_ITEMLAYOUTRESOURCES = 4;
    private static final int LAYOUT_ITEMLAYOUTVEHICLES = 5;
    private static final int LAYOUT_LAYOUTPAYMENTPLAN = 6;

    /**
     * Keys are R.layout ids and values are the local codes above; the capacity of 6 matches the
     * six entries put below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_cases, LAYOUT_ITEMLAYOUTCASES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_my_content, LAYOUT_ITEMLAYOUTMYCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_payments, LAYOUT_ITEMLAYOUTPAYMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_resources, LAYOUT_ITEMLAYOUTRESOURCES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_vehicles, LAYOUT_ITEMLAYOUTVEHICLES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_payment_plan, LAYOUT_LAYOUTPAYMENTPLAN);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id yields 0 here and skips straight to the null return, so a layout
        // from elsewhere gets null rather than an exception.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root view's tag must equal the expected layout/<name>_0 string: a missing tag
            // throws RuntimeException, and a different tag throws IllegalArgumentException naming
            // the layout.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ITEMLAYOUTCASES: {
                    if ("layout/item_layout_cases_0".equals(tag)) {
                        return new ItemLayoutCasesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_layout_cases is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLAYOUTMYCONTENT: {
                    if ("layout/item_layout_my_content_0".equals(tag)) {
                        return new ItemLayoutMyContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_layout_my_content is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLAYOUTPAYMENTS: {
                    if ("layout/item_layout_payments_0".equals(tag)) {
                        return new ItemLayoutPaymentsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_layout_payments is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLAYOUTRESOURCES: {
                    if ("layout/item_layout_resources_0".equals(tag)) {
                        return new ItemLayoutResourcesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_layout_resources is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLAYOUTVEHICLES: {
                    if ("layout/item_layout_vehicles_0".equals(tag)) {
                        return new ItemLayoutVehiclesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_layout_vehicles is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTPAYMENTPLAN: {
                    if ("layout/layout_payment_plan_0".equals(tag)) {
                        return new ItemLayoutPackagesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_payment_plan is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and a null tag throws RuntimeException.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or a tag missing from InnerLayoutIdLookup gives 0. For example,
        // "layout/item_layout_cases_0" gives R.layout.item_layout_cases.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, so an unknown BR id comes back as
        // null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base-adapters mapper from the data binding library is the only dependency returned.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The nested class is initialized only when convertBrIdToString first reads sKeys, which holds
     * the name of each BR constant.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.data, "data");
        }
    }

    /**
     * Maps each tag string to its R.layout id for getLayoutId; its keys are the same strings
     * getDataBinder compares tags against.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/item_layout_cases_0", R.layout.item_layout_cases);
            sKeys.put("layout/item_layout_my_content_0", R.layout.item_layout_my_content);
            sKeys.put("layout/item_layout_payments_0", R.layout.item_layout_payments);
            sKeys.put("layout/item_layout_resources_0", R.layout.item_layout_resources);
            sKeys.put("layout/item_layout_vehicles_0", R.layout.item_layout_vehicles);
            sKeys.put("layout/layout_payment_plan_0", R.layout.layout_payment_plan);
        }
    }
}
