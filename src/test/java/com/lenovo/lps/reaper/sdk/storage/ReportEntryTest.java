/*
 * Checks a report entry's text form: parenthesized fields joined by '!' with escaped name and
 * value for states 1 and 5, and empty text for a default entry, for states 6 and -1, and after
 * reset.
 */
package com.lenovo.lps.reaper.sdk.storage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The analytics report entry's text form. */
public class ReportEntryTest {
	@Test
	public void validStatesGiveEscapedFields() {
		// Traced escaping: '!' becomes %21, '(' and ')' become %28 and %29, '=' becomes %3D, and a
		// space becomes '+'.
		assertEquals("(1!Pay%21%28x%29!a+b%3D1!3)", new ReportEntry(1, "Pay!(x)", "a b=1", 3).toString());
		ReportEntry entry = new ReportEntry();
		entry.setState(5);
		entry.setName("n");
		assertEquals("(5!n!!3)", entry.toString());
	}

	@Test
	public void invalidStatesGiveEmptyText() {
		assertEquals("", new ReportEntry().toString());
		assertEquals("", new ReportEntry(6, "n", "v", 1).toString());
		assertEquals("", new ReportEntry(-1, "n", "v", 1).toString());
		ReportEntry entry = new ReportEntry(2, "n", "v", 1);
		entry.reset();
		assertEquals("", entry.toString());
	}
}
