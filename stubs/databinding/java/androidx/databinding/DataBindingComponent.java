/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry here serves: only the members the project's generated binding code calls.
 */
package androidx.databinding;

/**
 * Supplies binding adapters to the bindings it is passed to. The project declares no adapters, so
 * nothing implements it; it is only a parameter type.
 */
public interface DataBindingComponent {
}
