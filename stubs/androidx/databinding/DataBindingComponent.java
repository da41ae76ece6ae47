package androidx.databinding;

/** Stands in for the data-binding runtime's component. */
public interface DataBindingComponent {
}
