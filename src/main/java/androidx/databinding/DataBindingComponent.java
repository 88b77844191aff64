package androidx.databinding;

/**
 * The component through which bindings reach instance binding adapters. The data-binding compiler
 * writes it for each app; every adapter here is static, so it holds none.
 */
public interface DataBindingComponent {
}
