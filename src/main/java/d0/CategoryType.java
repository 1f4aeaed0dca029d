/*
 * Declares operations to report a size, skip n units, combine with another instance, and copy.
 */
package d0;

import androidx.datastore.preferences.protobuf.r1_2;

public interface CategoryType {
  long size();

  long skip(long n);

  r1_2 combine(CategoryType other);

  CategoryType copy();
}
