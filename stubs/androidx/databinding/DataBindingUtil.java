package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stands in for the data-binding runtime's entry point: inflates a layout and binds it through the app's mappers. */
public final class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // When attaching, this binds the parent, while the library binds the added children.
        View root = inflater.inflate(layoutId, parent, attachToParent);
        return (T) MAPPER.getDataBinder(null, root, layoutId);
    }
}
