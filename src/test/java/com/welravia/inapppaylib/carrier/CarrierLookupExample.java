package com.welravia.inapppaylib.carrier;

import org.junit.Test;

/** Example, outside mvn test's includes: looks up a few numbers and prints the carrier codes. */
public class CarrierLookupExample {

	@Test
	public void printCarriers() {
		String[] numbers = { "13812345678", "18612345678", "18912345678", "17051234567", "13491234567", "19912345678" };
		for (String number : numbers) {
			// Only prints the codes; nothing is asserted, so a wrong code never fails the run.
			System.out.println(number + " -> " + CarrierLookup.getCarrier(number));
		}
	}
}
