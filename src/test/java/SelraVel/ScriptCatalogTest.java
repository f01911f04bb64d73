/*
 * Checks ScriptCatalog lookups. Schema and script names match in any case, and the shared SuiteCRM
 * catalog holds four scripts. An unknown schema yields an empty catalog rather than an error, and
 * a null, empty or absent script name gives null.
 */
package SelraVel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ScriptCatalogTest {

  @Test
  void schemasAndScriptsAreFoundInAnyCase() throws Exception {
    assertTrue(ScriptCatalog.hasSchema("suiteCrmV8"));
    // Each schema's column script names its own op, so the v4 and v8 scripts are told apart by
    // their content.
    assertTrue(ScriptCatalog.forSchema("SUITECRMV4").getScript("Sys_TableColumns.rsd").contains("op=\"suitecrmv4adoListColumns\""));
    assertTrue(ScriptCatalog.forSchema("suitecrmv8").getScript("sys_tablecolumns.RSD").contains("op=\"suitecrmv8adoListColumns\""));
    assertEquals(4, ScriptCatalog.forSuiteCrm().getScriptNames().length);
    assertTrue(ScriptCatalog.forSuiteCrm().hasScript("sys_activatelicense.rsb"));
  }

  @Test
  void unknownSchemaIsEmptyAndMissingScriptsAreNull() throws Exception {
    assertFalse(ScriptCatalog.hasSchema("SuiteCRMV9"));
    assertEquals(0, ScriptCatalog.forSchema("SuiteCRMV9").getScriptNames().length);
    ScriptCatalog v4 = ScriptCatalog.forSchema("SuiteCRMV4");
    assertNull(v4.getScript(null));
    assertNull(v4.getScript(""));
    assertNull(v4.getScript("Accounts.rsd"));
    // v4's catalog lacks getoauthaccesstoken.rsb, so hasScript is false for it.
    assertFalse(v4.hasScript("getoauthaccesstoken.rsb"));
  }

}
