/*
 * A callback interface; a LoaderException thrown from addField stops the remaining records.
 */
package SelraVel;

/**
 * Receives the records that SchemaOutput.execute reads from a reply, one call per record, in the
 * order of the reply.
 */
public interface RecordHandler {
  public void addField(DataRecord record) throws LoaderException;
}
