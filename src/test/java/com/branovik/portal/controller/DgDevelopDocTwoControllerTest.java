package com.branovik.portal.controller;

/**
 * The same endpoints as DgDevelopDocController, on the same table, under /portal/dgDevelopDocTwo/v1.
 */
class DgDevelopDocTwoControllerTest extends DgDevelopDocControllerTest {

	/**
	 * Only the base path differs, so the inherited test runs as it is.
	 */
	@Override
	protected String url() {
		return "/portal/dgDevelopDocTwo/v1";
	}
}
