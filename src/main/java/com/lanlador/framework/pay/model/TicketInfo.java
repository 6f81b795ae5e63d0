/*
 * Holds a ticket's name, price and count as strings. Each is set and read back unchanged, with no
 * parsing.
 */
package com.lanlador.framework.pay.model;

public class TicketInfo extends BaseResponse {

	private static final long serialVersionUID = 5981583581025637822L;
	
	private String name;
	private String price;
	private String tickets;
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setTickets(String tickets) {
		this.tickets = tickets;
	}

	public String getTickets() {
		return tickets;
	}
}
