/*
 * Checks that CarrierLookup.getCarrier turns an eleven-digit number into a carrier code "0", "1"
 * or "2", or null when nothing matches. The second test expects numbers that share their first
 * three digits (170, 134) to get different codes depending on the fourth digit.
 */
package com.welravia.inapppaylib.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CarrierLookupTest {

	@Test
	public void namesTheCarrierByPrefix() {
		assertEquals("1", CarrierLookup.getCarrier("13812345678"));
		assertEquals("2", CarrierLookup.getCarrier("18612345678"));
		assertEquals("0", CarrierLookup.getCarrier("18912345678"));
		assertNull(CarrierLookup.getCarrier("19912345678"));
	}

	@Test
	public void fourDigitPrefixWinsOverThreeDigits() {
		assertEquals("1", CarrierLookup.getCarrier("17051234567"));
		assertEquals("2", CarrierLookup.getCarrier("17091234567"));
		assertEquals("0", CarrierLookup.getCarrier("17001234567"));
		assertEquals("0", CarrierLookup.getCarrier("13491234567"));
		assertEquals("1", CarrierLookup.getCarrier("13481234567"));
		// 1701 is expected to give null even though 1700, 1705 and 1709 each have a code.
		assertNull(CarrierLookup.getCarrier("17011234567"));
	}
}
