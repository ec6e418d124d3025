// Stand-in for the host platform: a base-data field's property.
package kd.bos.entity.property;

public class BasedataProp {
}
