/*
 * Combines three per-package mappers into one by adding each to the merged mapper, in this order.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.weldetia.zennolin.DataBinderMapperImpl());
    addMapper(new de.weldetia.calendar.DataBinderMapperImpl());
    addMapper(new de.weldetia.sortedlistbaseadapter.DataBinderMapperImpl());
  }
}
