/*
 * Stand-in for the table class of the obfuscated Processing for Android core: hands on to
 * processing.data.Table of org.processing:core.
 */
package b.d;

import processing.data.Table;
import processing.data.TableRow;

public class d {

  private final Table table = new Table();

  public void a(String column) { table.addColumn(column); }

  public e d() { return new e(table.addRow()); }

  /** The first row whose column holds the value, or null. */
  public e a(String value, String column) {
    TableRow row = table.findRow(value, column);
    return row == null ? null : new e(row);
  }

  public int c() { return table.getRowCount(); }

  public String b(int row, String column) { return table.getString(row, column); }

  public int a(int row, String column) { return table.getInt(row, column); }
}
