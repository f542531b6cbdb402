/*
 * Tests that DataSourceTorralix gives a connection to the database matching each getter or JNDI
 * name, reuses an open connection until it is closed, and returns null for an unknown name or a
 * missing context. The one-time setup binds the databases before any test builds a
 * DataSourceTorralix.
 */
package co.edu.torralix.conexion;

import static co.edu.torralix.conexion.Ejemplo.baseDatos;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataSourceTorralixTest {

	@BeforeAll
	static void montar() throws Exception {
		Ejemplo.montarContenedor();
	}

	@Test
	void cadaGetterLlegaASuBase() throws Exception {
		// Each line uses a new instance, so no cached connection from a previous getter can affect
		// the result.
		assertEquals("SIMBIOSIS", baseDatos(new DataSourceTorralix().getConexionSimbiosis()));
		assertEquals("DBREG4", baseDatos(new DataSourceTorralix().getConexionDbreg4()));
		assertEquals("DBREG", baseDatos(new DataSourceTorralix().getConexionDbreg()));
		assertEquals("BIBLIOTECA", baseDatos(new DataSourceTorralix().getConexionBiblioteca()));
		// The name is relative to java:comp/env, where montarContenedor bound jdbc/dbreg.
		assertEquals("DBREG", baseDatos(new DataSourceTorralix().getConexion("jdbc/dbreg")));
	}

	@Test
	void dosNombresSeguidosLleganCadaUnoASuBase() throws Exception {
		// One instance for both calls, so the second name must give SIMBIOSIS and not the
		// BIBLIOTECA connection opened before it.
		DataSourceTorralix fuente = new DataSourceTorralix();
		assertEquals("BIBLIOTECA", baseDatos(fuente.getConexionBiblioteca()));
		assertEquals("SIMBIOSIS", baseDatos(fuente.getConexionSimbiosis()));
	}

	@Test
	void reusaLaAbiertaYAbreOtraTrasCerrar() throws Exception {
		DataSourceTorralix fuente = new DataSourceTorralix();
		Connection conexion = fuente.getConexionDbreg4();
		// Asking again for the same name, or with no name, returns the connection that is already
		// open.
		assertSame(conexion, fuente.getConexion("jdbc/dbreg4"));
		assertSame(conexion, fuente.getConexion());
		fuente.closeConexion();
		assertTrue(conexion.isClosed());
		Connection nueva = fuente.getConexionDbreg4();
		assertNotSame(conexion, nueva);
		assertFalse(nueva.isClosed());
	}

	@Test
	void errores() {
		DataSourceTorralix fuente = new DataSourceTorralix();
		assertNull(fuente.getConexion("jdbc/desconocida"));
		assertDoesNotThrow(fuente::closeConexion);
		// With no naming context, the getter returns null.
		fuente.setEnvContext(null);
		assertNull(fuente.getConexionSimbiosis());
	}
}
