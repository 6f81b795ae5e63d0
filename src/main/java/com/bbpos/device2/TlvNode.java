package com.bbpos.device2;

import java.util.List;

/**
 * One TLV as hex text; a constructed one also holds its children. Nodes sort by tag, so a sorted
 * list can be searched with Collections.binarySearch. A node that was not found has null fields.
 */
final class TlvNode implements Comparable {
  String tag;
  String length;
  String value;
  boolean constructed;
  List children;

  @Override
  public int compareTo(Object other) {
    // A null tag compares as empty and sorts first. Case is ignored, so "9f02" finds "9F02".
    String mine = tag == null ? "" : tag.toUpperCase();
    String theirs = ((TlvNode) other).tag == null ? "" : ((TlvNode) other).tag.toUpperCase();
    return mine.compareTo(theirs);
  }
}
