/*
 * Clears the id after removal, so the removed object can be persisted anew.
 */
package vars.jpa;

import javax.persistence.PostRemove;

/**
 * Entity listener that nulls a removed entity's id, so that the object reads as new again.
 */
public class KeyNullifier {

	@PostRemove
	public void nullifyPrimaryKey(JPAEntity entity) {
		entity.setId(null);
	}
}
