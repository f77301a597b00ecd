/*
 * Stand-in for the table row class of the obfuscated Processing for Android core: hands on to
 * processing.data.TableRow of org.processing:core.
 */
package b.d;

import processing.data.TableRow;

public class e {

  private final TableRow row;

  e(TableRow row) { this.row = row; }

  public void a(String column, int value) { row.setInt(column, value); }

  public void a(String column, String value) { row.setString(column, value); }

  public int a(String column) { return row.getInt(column); }
}
