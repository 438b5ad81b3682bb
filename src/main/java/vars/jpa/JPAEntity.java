/*
 * Lets the entity listeners read an entity's key and clear it.
 */
package vars.jpa;

/**
 * What the entity listeners call on an entity.
 */
public interface JPAEntity {

	Object getPrimaryKey();

	void setId(Long id);
}
