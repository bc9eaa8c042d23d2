/*
 * Empty interface in the caddb package; it declares no members.
 */
package engineering.provider.caddb;

public interface CADDBConstants {
}
