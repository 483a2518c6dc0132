package androidx.databinding;

/**
 * The app's binding component (data-binding generator output). No layout uses instance binding
 * adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
