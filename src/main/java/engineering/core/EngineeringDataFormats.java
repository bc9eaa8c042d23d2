/*
 * Empty interface in engineering.core; it declares no members.
 */
package engineering.core;

public interface EngineeringDataFormats {
}
