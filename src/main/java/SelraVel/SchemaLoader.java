/*
 * Each implementation gives a name and fills the SchemaOutput it is handed.
 */
package SelraVel;

/**
 * A loader that answers one query by writing rows into the query's SchemaOutput.
 */
public interface SchemaLoader {
  public String getLoaderName();
  public void load(SchemaOutput output) throws LoaderException;
}
