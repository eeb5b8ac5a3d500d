package com.norberex.massage.ui.profile

/** The address editor's required fields; the first empty one is flagged inline. */
enum class AddressField { Name, Phone, Line1 }
