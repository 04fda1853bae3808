package androidx.databinding;

/**
 * The app's binding component. Every @BindingAdapter of the project is static, so it needs no
 * instance getters and stays empty; the binding classes pass it along as is.
 */
public interface DataBindingComponent {
}
