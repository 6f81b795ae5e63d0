/*
 * Orders elements by String compareTo, reduced to -1, 0 or 1. compare casts both arguments, so a
 * non-String element throws ClassCastException.
 */
package com.lanlador.framework.pay.api;

import java.util.Comparator;

class StringComparator
  implements Comparator
{
  final PayApiImpl outer;

  StringComparator(PayApiImpl outer)
  {
    this.outer = outer;
  }

  public int compareStrings(String s1, String s2)
  {
    if (s1.compareTo(s2) > 0)
      return 1;
    if (s1.compareTo(s2) < 0)
      return -1;
    return 0;
  }

  @Override
  public int compare(Object o1, Object o2)
  {
    return compareStrings((String)o1, (String)o2);
  }
}
