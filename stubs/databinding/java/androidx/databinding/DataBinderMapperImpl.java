/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry here serves. This class is what the data-binding compiler generates for an app: the
 * mapper DataBindingUtil asks, merging the app module's mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addDynamicFeature("com.elvator.chat.sdk");
    }
}
